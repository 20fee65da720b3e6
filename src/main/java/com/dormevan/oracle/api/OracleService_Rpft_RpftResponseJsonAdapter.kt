/*
 * Maps a response object carrying one required numeric estimate to OracleService.Rpft.RpftResponse
 * and back. fromJson scans every key, keeps the last estimate seen and skips anything else, then
 * requires that an estimate arrived. toJson writes only that one key.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Rpft_RpftResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<OracleService.Rpft.RpftResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("estimate")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "estimate")

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.Rpft.RpftResponse)"

    /**
     * For input {"estimate": 4, "extra": [1]}, the extra key is skipped and estimate becomes 4.0.
     * For {}, missingProperty is thrown after endObject.
     */
    override fun fromJson(reader: JsonReader): OracleService.Rpft.RpftResponse {
        var estimate: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> estimate =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("estimate", "estimate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OracleService.Rpft.RpftResponse(
            estimate = estimate ?: throw Util.missingProperty("estimate", "estimate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OracleService.Rpft.RpftResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("estimate")
        doubleAdapter.toJson(writer, value.estimate)
        writer.endObject()
    }
}
