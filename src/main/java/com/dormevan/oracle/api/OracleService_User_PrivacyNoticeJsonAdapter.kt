/*
 * Converts PrivacyNotice JSON objects to and from the Kotlin type by reading three keys, each of
 * which clears one mask bit in fromJson. The direct constructor is used only when all three keys
 * were seen. Otherwise a cached default-argument constructor fills in the absent ones.
 * lastAcknowledgedVersion is the one property that accepts JSON null; the other two reject it as
 * they are read.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.User
import com.dormevan.oracle.api.OracleService.User.PrivacyNotice.IsAtLeast16
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OracleService_User_PrivacyNoticeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User.PrivacyNotice>() {
    /**
     * Indexes 0, 1 and 2 returned by selectName map to mask bits 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("last_acknowledged_version",
                "is_at_least_16", "required_consents")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                "lastAcknowledgedVersion")

    private val isAtLeast16Adapter: JsonAdapter<IsAtLeast16> = moshi .adapter(IsAtLeast16::class.java,
                emptySet(), "isAtLeast16")

    private val consentListAdapter: JsonAdapter<List<User.PrivacyNotice.Consent>> =
                moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                User.PrivacyNotice.Consent::class.java),
                emptySet(), "requiredConsents")

    /**
     * Cached after the first reflective lookup; concurrent first lookups may each store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<User.PrivacyNotice>? = null

    override fun fromJson(reader: JsonReader): User.PrivacyNotice {
            var lastAcknowledgedVersion: String? = null
            var isAtLeast16: IsAtLeast16? = null
            var requiredConsents: List<User.PrivacyNotice.Consent>? = null
            var mask = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // No null check: a JSON null is kept as null and still clears bit 0, so
                        // the constructor receives null explicitly instead of applying its
                        // default.
                        lastAcknowledgedVersion = stringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffe.toInt() }
                    1 -> {
                        isAtLeast16 = isAtLeast16Adapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("isAtLeast16",
                                        "is_at_least_16", reader)
                        mask = mask and 0xfffffffd.toInt() }
                    2 -> {
                        requiredConsents = consentListAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("requiredConsents",
                                        "required_consents", reader)
                        mask = mask and 0xfffffffb.toInt() }
                }
            }
            reader.endObject()
            // 0xfffffff8 has the low three bits clear. Example: a body with only is_at_least_16
            // and required_consents leaves bit 0 set, mask is 0xfffffff9, and
            // lastAcknowledgedVersion gets its default through reflection.
            return if (mask == 0xfffffff8.toInt()) {
                User.PrivacyNotice(
                        lastAcknowledgedVersion = lastAcknowledgedVersion,
                        isAtLeast16 = isAtLeast16 ?: throw NullPointerException("null cannot be cast to non-null type com.dormevan.oracle.api.OracleService.User.PrivacyNotice.IsAtLeast16"),
                        requiredConsents = requiredConsents ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.dormevan.oracle.api.OracleService.User.PrivacyNotice.Consent>")
                )
            } else {
                // Some properties were absent: use the synthetic constructor that applies their defaults
                val localConstructor: Constructor<User.PrivacyNotice> = this.constructorRef ?:
                        User.PrivacyNotice::class.java.getDeclaredConstructor(String::class.java, IsAtLeast16::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                // The mask follows the three values, and null fills the marker slot. An absent
                // isAtLeast16 or requiredConsents arrives as null and is replaced because its bit
                // is still set.
                localConstructor.newInstance(lastAcknowledgedVersion, isAtLeast16, requiredConsents, mask,null)
            }
        }

    /**
     * Writes all three keys in options order; a null PrivacyNotice throws instead of being written
     * as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: User.PrivacyNotice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("last_acknowledged_version")
        stringAdapter.toJson(writer, value.lastAcknowledgedVersion)
        writer.name("is_at_least_16")
        isAtLeast16Adapter.toJson(writer, value.isAtLeast16)
        writer.name("required_consents")
        consentListAdapter.toJson(writer, value.requiredConsents)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.User.PrivacyNotice)"
}
