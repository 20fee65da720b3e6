package com.dormevan.data.api.retrofit

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

/**
 * Custom adapter for [JSONObject]s.
 */
internal object JSONObjectAdapter {

    /**
     * Custom [FromJson] implementation.
     *
     * @param reader A instance of [JsonReader].
     */
    @FromJson
    fun fromJson(reader: JsonReader): JSONObject? {
        var jsonObject: JSONObject? = null
        // Only a JSON object gives a result. Arrays, primitives and null become a null map and so
        // return null, but the value is still read from the stream.
        val values = reader.readJsonValue() as? Map<*, *>
        if (values != null) {
            try {
                jsonObject = JSONObject(values)
            } catch (ignored: JSONException) {
                // Invalid values are returned as null.
            }
        }

        return jsonObject
    }

    /**
     * Custom [ToJson] implementation.
     *
     * @param writer A instance of [JsonWriter].
     * @param value The json object to serialize.
     */
    @ToJson
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        if (value != null) {
            val buffer = Buffer().writeUtf8(value.toString())
            // Writing a source writes its text as raw JSON, so the object is embedded as-is rather
            // than quoted as a string.
            writer.value(buffer)
        }
    }
}
