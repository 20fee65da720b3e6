package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Same shape as FenbetixImageEntity, but kept as a separate type.
 */
@Keep
data class Sketch2ImageImageEntity(
    @Json(name = "upload_uri")
    val upload_uri: String,
    @Json(name = "upload_headers")
    val uploadHeaders: Map<String, String>,
)
