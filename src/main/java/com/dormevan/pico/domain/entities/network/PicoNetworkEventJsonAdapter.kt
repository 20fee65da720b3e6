/*
 * Maps PicoNetworkEvent to and from a JSON object with Moshi. The nested user object goes through
 * a PicoNetworkUser adapter obtained from the same Moshi instance, and data goes through Moshi's
 * adapter for Any, so its shape is not fixed. fromJson collects keys in any order, ignores unknown
 * ones and requires every field except data. toJson writes all seven keys in a fixed order.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PicoNetworkEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PicoNetworkEvent>() {

    /**
     * Positions here must match the when branches in fromJson, with id at 0 through data at 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "timestamp", "request_timestamp",
        "app", "user", "type", "data"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java, emptySet(),
        "timestamp"
    )

    private val userAdapter: JsonAdapter<PicoNetworkUser> = moshi.adapter(
        PicoNetworkUser::class.java,
        emptySet(), "user"
    )

    /**
     * When reading, JSON objects, arrays, strings, numbers and booleans come back as maps, lists,
     * strings, doubles and booleans. When writing, Moshi picks an adapter from the value's runtime
     * class.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java, emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): PicoNetworkEvent {
        var id: String? = null
        var timestamp: Double? = null
        var requestTimestamp: Double? = null
        var app: String? = null
        var user: PicoNetworkUser? = null
        var type: String? = null
        var data: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // Both timestamps are read as primitive doubles, so an integer such as 12 becomes
                // 12.0 and a JSON null fails.
                1 -> timestamp = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> requestTimestamp = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "requestTimestamp",
                        "request_timestamp", reader
                    )
                3 -> app = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("app", "app", reader)
                4 -> user = userAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("user", "user", reader)
                5 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                // data is the only field that accepts JSON null or absence; both leave it null,
                // and no check follows.
                6 -> data = objectAdapter.fromJson(reader)
                -1 -> {
                    // An unlisted key is still pending after selectName returns -1, so its name
                    // and then its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required local that is still null means its key never appeared, and missingProperty
        // reports both the property and the JSON key; data passes through as read.
        return PicoNetworkEvent(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            timestamp = timestamp
                ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            requestTimestamp = requestTimestamp
                ?: throw Util.missingProperty(
                    "requestTimestamp", "request_timestamp",
                    reader
                ),
            app = app ?: throw Util.missingProperty("app", "app", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: PicoNetworkEvent?) {
        if (value == null) {
            // Null events are refused rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("timestamp")
        doubleAdapter.toJson(writer, value.timestamp)
        writer.name("request_timestamp")
        doubleAdapter.toJson(writer, value.requestTimestamp)
        writer.name("app")
        stringAdapter.toJson(writer, value.app)
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("data")
        objectAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * The 50 is only an initial capacity for the 38-character result.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("PicoNetworkEvent").append(')')
    }
}
