/*
 * Maps GiftCodeRedemptionRequest to and from a JSON object whose only key is the required string
 * code. A JSON null for code throws as it is read, and a missing code throws after the object
 * closes.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.Users.GiftCodeRedemptionRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OracleService_Users_GiftCodeRedemptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GiftCodeRedemptionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "code"
        )

    /**
     * Extra keys are skipped with their values, and a second code key overwrites the first.
     */
    override fun fromJson(reader: JsonReader): GiftCodeRedemptionRequest {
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
        // The missing-property error is raised after endObject, once the whole object has been
        // read.
        return GiftCodeRedemptionRequest(
            code = code
                ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    /**
     * Throws on a null request; nullSafe() is needed to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value: GiftCodeRedemptionRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(OracleService.Users.GiftCodeRedemptionRequest)"
}
