/*
 * Converts a PrivacyPolicy to and from a JSON object with one required string key, version. A null
 * version fails as soon as it is read, and an absent one fails after the closing brace.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Users.LegalRequest.PrivacyPolicy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OracleService_Users_LegalRequest_PrivacyPolicyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivacyPolicy>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "version"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "version"
        )

    /**
     * Other keys are skipped, and a repeated version keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PrivacyPolicy {
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
            }
        }
        reader.endObject()
        // Throws the missing-property error only after endObject has consumed the whole object.
        return PrivacyPolicy(
            version = version
                ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    /**
     * A null PrivacyPolicy throws; wrap with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PrivacyPolicy?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(OracleService.Users.LegalRequest.PrivacyPolicy)"
}
