/*
 * Reads and writes TermsOfService objects that have the single key last_accepted_version, which
 * may be JSON null. One mask bit records whether the key appeared. If it did, the constructor gets
 * the value directly; if not, a cached default-argument constructor supplies the default.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OracleService_User_TermsOfServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User.TermsOfService>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "last_accepted_version"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "lastAcceptedVersion")

    @Volatile
    private var constructorRef: Constructor<User.TermsOfService>? = null

    /**
     * Other keys are skipped with their values, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): User.TermsOfService {
        var lastAcceptedVersion: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Null is accepted and still counts as present, so an explicit null overrides
                    // the constructor default.
                    lastAcceptedVersion = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Equality with 0xfffffffe means bit 0 was cleared, so the key was read. An empty object
        // leaves mask at -1 and takes the reflective path.
        return if (mask == 0xfffffffe.toInt()) {
            User.TermsOfService(
                lastAcceptedVersion = lastAcceptedVersion,
            )
        } else {
            // The property was absent: use the synthetic constructor that applies its default
            val localConstructor: Constructor<User.TermsOfService> = this.constructorRef ?:
            User.TermsOfService::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Here lastAcceptedVersion is still null, and mask -1 keeps bit 0 set, so the
            // constructor applies its default.
            localConstructor.newInstance(lastAcceptedVersion, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: User.TermsOfService?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("last_accepted_version")
        stringAdapter.toJson(writer, value.lastAcceptedVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.User.TermsOfService)"
}
