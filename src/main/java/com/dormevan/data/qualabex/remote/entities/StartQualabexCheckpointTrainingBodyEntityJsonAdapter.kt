/*
 * Converts StartQualabexCheckpointTrainingBodyEntity to and from a JSON object with the keys
 * input_text and images. The prompt goes through Moshi's String adapter, and the images go through
 * an adapter that Moshi builds for arrays of StartQualabexCheckpointTrainingImageEntity. Reading
 * needs both keys present and non-null, skips unknown keys and accepts the keys in any order.
 * Writing always emits both keys in a fixed order.
 */
package com.dormevan.data.qualabex.remote.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated json adapter based on the specified [StartQualabexCheckpointTrainingBodyEntity].
 */
internal class StartQualabexCheckpointTrainingBodyEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartQualabexCheckpointTrainingBodyEntity>() {

    /**
     * The order of these names matters: selectName returns 0 for input_text and 1 for images,
     * which matches the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("input_text", "images")

    /**
     * The last argument only names the property in Moshi's error messages if no adapter can be
     * found for the type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "prompt")

    private val imagesAdapter: JsonAdapter<Array<StartQualabexCheckpointTrainingImageEntity>> =
        moshi.adapter(
            Types.arrayOf(StartQualabexCheckpointTrainingImageEntity::class.java),
            emptySet(),
            "images"
        )

    override fun fromJson(reader: JsonReader): StartQualabexCheckpointTrainingBodyEntity {
        // Both locals start as null so that a value still null after the loop means its key never
        // appeared. An explicit JSON null is rejected earlier, inside the loop.
        var prompt: String? = null

        var images: Array<StartQualabexCheckpointTrainingImageEntity>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // If a key is repeated, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> prompt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prompt",
                    "input_text",
                    reader
                )

                1 -> images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "images",
                    "images",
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

        // Missing keys are caught here: for {"images": []} the prompt check throws missingProperty
        // naming prompt and input_text.
        return StartQualabexCheckpointTrainingBodyEntity(
            prompt =
            prompt ?: throw Util.missingProperty("prompt", "input_text", reader),
            images =
            images ?: throw Util.missingProperty("images", "images", reader)
        )
    }

    /**
     * input_text is always written before images.
     */
    override fun toJson(writer: JsonWriter, value: StartQualabexCheckpointTrainingBodyEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("input_text")

        stringAdapter.toJson(writer, value.prompt)

        writer.name("images")

        imagesAdapter.toJson(writer, value.images)

        writer.endObject()
    }

    /**
     * 80 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(80) {
        append("GeneratedJsonAdapter(").append("StartQualabexCheckpointTrainingBodyEntity")
            .append(')')
    }
}
