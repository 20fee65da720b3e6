package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * [SubmitPromptEntity] is an entity class that represents a text to image task to be sent to
 * the server.
 */
@Keep
data class SubmitPromptEntity(
    @SerializedFieldName(name = "input_text")
    val prompt: String,
    @SerializedFieldName(name = "aspect_ratio")
    val aspectRatio: String,
    @SerializedFieldName(name = "use_checkpoints")
    val useDreamboothCheckpoint: Boolean,
)
