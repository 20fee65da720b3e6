/*
 * Converts OracleService.ForceUpdater to and from a JSON object with three keys: a suggested build
 * version string, a suggested update frequency as a double, and an action decoded by the adapter
 * Moshi supplies for Action. In fromJson each key may be absent, but none may be JSON null. mask0
 * clears one bit per key read: bits 0, 1 and 2, in option order. When all three are present the
 * plain constructor is called. Otherwise a constructor found by reflection and cached in
 * constructorRef receives the mask, so defaults fill the missing parameters.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.ForceUpdater
import com.dormevan.oracle.api.OracleService.ForceUpdater.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OracleService_ForceUpdaterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForceUpdater>() {
  /**
   * Indices 0, 1 and 2 returned by selectName map to these keys and to mask bits 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggested_build_version",
      "suggested_update_frequency", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "suggestedVersion")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "suggestedUpdateAlertFrequency")

  private val actionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java, emptySet(),
      "action")

  @Volatile
  private var constructorRef: Constructor<ForceUpdater>? = null

  override fun fromJson(reader: JsonReader): ForceUpdater {
    var suggestedVersion: String? = null
    // 0.0 is only a placeholder for a primitive local. When the key is absent, bit 1 stays set and
    // the constructor's default replaces this value.
    var suggestedUpdateAlertFrequency: Double = 0.0
    var action: Action? = null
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
          // suggestedVersion
          suggestedVersion = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("suggestedVersion", "suggested_build_version", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // suggestedUpdateAlertFrequency
          suggestedUpdateAlertFrequency = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("suggestedUpdateAlertFrequency", "suggested_update_frequency",
              reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // action
          action = actionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("action", "action", reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared. Example: if only action and
    // suggested_build_version are present, mask0 is 0xfffffffa, so the else branch runs and the
    // frequency default is used.
    val result: ForceUpdater = if (mask0 == 0xfffffff8.toInt()) {
      ForceUpdater(
          suggestedVersion = suggestedVersion as String,
          suggestedUpdateAlertFrequency = suggestedUpdateAlertFrequency,
          action = action ?: throw NullPointerException("null cannot be cast to non-null type com.dormevan.oracle.api.OracleService.ForceUpdater.Action")
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<ForceUpdater>? = constructorRef
      if (localConstructor == null) {
        // The double and int parameters must be requested as primitive class objects, or
        // getDeclaredConstructor will not find the masked constructor.
        localConstructor = ForceUpdater::class.java.getDeclaredConstructor(String::class.java,
            Double::class.javaPrimitiveType, OracleService.ForceUpdater.Action::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // suggestedVersion and action may be null here when their keys were absent. The set bits
      // make the constructor use its defaults in place of those nulls.
      localConstructor.newInstance(
          /* suggestedVersion = */ suggestedVersion,
          /* suggestedUpdateAlertFrequency = */ suggestedUpdateAlertFrequency,
          /* action = */ action,
          /* mask0 = */ mask0,
          /* constructor_defaultConstructorMarker = */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ForceUpdater?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written with the same names fromJson reads, so the output reads back into
    // an equal set of values.
    writer.beginObject()
    writer.name("suggested_build_version")
    stringAdapter.toJson(writer, value_.suggestedVersion)
    writer.name("suggested_update_frequency")
    doubleAdapter.toJson(writer, value_.suggestedUpdateAlertFrequency)
    writer.name("action")
    actionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OracleService.ForceUpdater)"
}
