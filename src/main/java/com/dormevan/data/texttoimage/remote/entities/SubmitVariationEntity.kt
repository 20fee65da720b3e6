/*
 * Request body for submitting a variation, where every field, including seed, is a required
 * non-null String sent under its own JSON key.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class SubmitVariationEntity(
    @SerializedFieldName(name = "input_text") val prompt: String,
    @SerializedFieldName(name = "aspect_ratio") val aspectRatio: String,
    @SerializedFieldName(name = "original_uri") val uri: String,
    @SerializedFieldName(name = "seed") val seed: String,
)
