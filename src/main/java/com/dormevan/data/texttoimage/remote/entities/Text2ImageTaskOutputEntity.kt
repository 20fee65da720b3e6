/*
 * Output of a task, with the input text, two lists of image entries and a collage, each defaulting
 * to null when its key is absent.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class Text2ImageTaskOutputEntity(
    @SerializedFieldName(name = "input_text") val inputPrompt: String? = null,
    @SerializedFieldName(name = "output_images") val outputImages: List<Text2ImageTaskResultEntity>? = null,
    @SerializedFieldName(name = "output_prompt_images") val outputPromptImages: List<Text2ImageTaskResultEntity>? = null,
    @SerializedFieldName(name = "collage") val collage: Text2ImageTaskResultEntity? = null
)
