/*
 * One output image, whose uri maps to url and is required, while seed and prompt_uri may be null.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class Text2ImageTaskResultEntity(
    @SerializedFieldName(name = "uri") val url: String,
    @SerializedFieldName(name = "seed") val seed: String?,
    @SerializedFieldName(name = "prompt_uri") val promptUri: String? = null
)
