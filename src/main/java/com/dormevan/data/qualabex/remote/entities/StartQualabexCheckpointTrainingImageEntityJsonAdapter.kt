/*
 * Converts StartQualabexCheckpointTrainingImageEntity to and from a JSON object with the keys uri
 * and content_type. Both values are plain strings read and written through one shared String
 * adapter. Reading accepts the keys in any order, skips unknown keys and fails if either key is
 * null or missing.
 */
package com.dormevan.data.qualabex.remote.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated json adapter based on the specified [StartQualabexCheckpointTrainingImageEntity].
 */
internal class StartQualabexCheckpointTrainingImageEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartQualabexCheckpointTrainingImageEntity>() {

    /**
     * Index 0 is uri and index 1 is content_type, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "content_type")

    /**
     * The same String adapter serves both fields; the "uri" label only shows up in lookup error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uri")

    override fun fromJson(reader: JsonReader): StartQualabexCheckpointTrainingImageEntity {
        var uri: String? = null

        var contentType: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"uri":"a","content_type":null}, the next branch throws unexpectedNull
                // naming contentType. Leaving content_type out entirely instead fails later, at
                // construction, with missingProperty.
                0 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uri",
                    "uri",
                    reader
                )

                1 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contentType",
                    "content_type",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Both values are known to be non-null here, or one of the missingProperty calls throws
        // first.
        return StartQualabexCheckpointTrainingImageEntity(
            uri =
            uri ?: throw Util.missingProperty("uri", "uri", reader),
            contentType =
            contentType ?: throw Util.missingProperty("contentType", "content_type", reader)
        )
    }

    /**
     * The output is always uri followed by content_type.
     */
    override fun toJson(writer: JsonWriter, value: StartQualabexCheckpointTrainingImageEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("uri")

        stringAdapter.toJson(writer, value.uri)

        writer.name("content_type")

        stringAdapter.toJson(writer, value.contentType)

        writer.endObject()
    }

    /**
     * 85 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(85) {
        append("GeneratedJsonAdapter(").append("StartQualabexCheckpointTrainingImageEntity")
            .append(')')
    }
}
