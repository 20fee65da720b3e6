/*
 * Converts OracleService.LegalNotifications to and from a JSON object with two boolean flags,
 * to_notify_privacy_policy and to_notify_terms_of_service. fromJson skips unknown keys, rejects
 * JSON null for either flag, and clears bit 0 or bit 1 of mask0 for each flag it reads. If both
 * flags were read, it calls the constructor directly. Otherwise it passes the mask to a
 * constructor found by reflection and cached in constructorRef, so absent flags take their
 * declared defaults.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.LegalNotifications
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OracleService_LegalNotificationsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegalNotifications>() {
  private val options: JsonReader.Options = JsonReader.Options.of("to_notify_privacy_policy",
      "to_notify_terms_of_service")

  /**
   * One adapter serves both flags because they share the primitive boolean type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "toNotifyPrivacyPolicy")

  @Volatile
  private var constructorRef: Constructor<LegalNotifications>? = null

  override fun fromJson(reader: JsonReader): LegalNotifications {
    // false here is only a placeholder. A flag that never appears is filled from the constructor's
    // default, not from this value.
    var toNotifyPrivacyPolicy: Boolean = false
    var toNotifyTermsOfService: Boolean = false
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // toNotifyPrivacyPolicy
          toNotifyPrivacyPolicy = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("toNotifyPrivacyPolicy", "to_notify_privacy_policy", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // toNotifyTermsOfService
          toNotifyTermsOfService = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("toNotifyTermsOfService", "to_notify_terms_of_service", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared. Example: {"to_notify_privacy_policy": true}
    // leaves 0xfffffffd, so the masked constructor supplies the terms-of-service default.
    val result: LegalNotifications = if (mask0 == 0xfffffffc.toInt()) {
      LegalNotifications(
          toNotifyPrivacyPolicy = toNotifyPrivacyPolicy,
          toNotifyTermsOfService = toNotifyTermsOfService
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<LegalNotifications>? = constructorRef
      if (localConstructor == null) {
        // The parameter types are listed in order: the two booleans, then the int mask, then the
        // marker type.
        localConstructor =
            LegalNotifications::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor.newInstance(
          /* toNotifyPrivacyPolicy = */ toNotifyPrivacyPolicy,
          /* toNotifyTermsOfService = */ toNotifyTermsOfService,
          /* mask0 = */ mask0,
          /* constructor_defaultConstructorMarker = */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LegalNotifications?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both flags are always written, so the output does not depend on defaults when it is read
    // back.
    writer.beginObject()
    writer.name("to_notify_privacy_policy")
    booleanAdapter.toJson(writer, value_.toNotifyPrivacyPolicy)
    writer.name("to_notify_terms_of_service")
    booleanAdapter.toJson(writer, value_.toNotifyTermsOfService)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OracleService.LegalNotifications)"
}
