/*
 * Upload target read from JSON, holding a URI and a string-to-string header map.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class FenbetixImageEntity(
    @Json(name = "upload_uri")
    val upload_uri: String,
    @Json(name = "upload_headers")
    val uploadHeaders: Map<String, String>,
)
