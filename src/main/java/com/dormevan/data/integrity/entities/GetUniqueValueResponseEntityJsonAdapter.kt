/*
 * Converts GetUniqueValueResponseEntity to and from a JSON object with one unique_value string
 * key. Decoding matches each name against the options table and hands the value to a String
 * adapter from Moshi. Encoding writes that key back.
 */
package com.dormevan.data.integrity.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetUniqueValueResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<GetUniqueValueResponseEntity>() {
    /**
     * selectName returns 0 for unique_value and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unique_value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uniqueValue")

    override fun toString(): String = "GeneratedJsonAdapter(GetUniqueValueResponseEntity)"

    override fun fromJson(reader: JsonReader): GetUniqueValueResponseEntity {
        var uniqueValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected here rather than leaving the field unset.
                0 -> uniqueValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uniqueValue", "unique_value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, uniqueValue is still null and decoding fails with a
        // missing-property error. If the key repeats, the last value wins.
        return GetUniqueValueResponseEntity(
            uniqueValue = uniqueValue ?: throw Util.missingProperty("uniqueValue", "unique_value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetUniqueValueResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unique_value")
        stringAdapter.toJson(writer, value_.uniqueValue)
        writer.endObject()
    }
}
