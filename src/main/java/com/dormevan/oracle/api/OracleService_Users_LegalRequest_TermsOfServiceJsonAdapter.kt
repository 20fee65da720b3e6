/*
 * Converts a TermsOfService request object to and from JSON with one required string key, version.
 * Explicit null fails during the read, and a missing key fails after the object is closed.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Users.LegalRequest.TermsOfService
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OracleService_Users_LegalRequest_TermsOfServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsOfService>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "version"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "version"
        )

    /**
     * Unknown keys are skipped, and the last of any repeated version keys wins.
     */
    override fun fromJson(reader: JsonReader): TermsOfService {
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
        // The missing-version error comes only after endObject has consumed the whole object.
        return TermsOfService(
            version = version
                ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    /**
     * A null TermsOfService throws instead of producing JSON null; nullSafe() lifts that.
     */
    override fun toJson(writer: JsonWriter, value: TermsOfService?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(OracleService.Users.LegalRequest.TermsOfService)"
}
