/*
 * Maps CorporateProgramCodeRedemptionRequest to and from a JSON object with one required string
 * key, code. There is no default to fall back on, so fromJson fails both when code is null and
 * when it is missing. toJson always writes it.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Users.CorporateProgramCodeRedemptionRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OracleService_Users_CorporateProgramCodeRedemptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CorporateProgramCodeRedemptionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "code"
        )

    /**
     * Unknown keys are skipped, and a repeated code keeps its last value.
     */
    override fun fromJson(reader: JsonReader): CorporateProgramCodeRedemptionRequest {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        // Reached only after endObject, so a missing code is reported once the whole object has
        // been consumed.
        return CorporateProgramCodeRedemptionRequest(
            code = code
                ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    /**
     * A null request throws rather than writing JSON null; wrapping the adapter with nullSafe()
     * allows null.
     */
    override fun toJson(writer: JsonWriter, value: CorporateProgramCodeRedemptionRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(OracleService.Users.CorporateProgramCodeRedemptionRequest)"
}
