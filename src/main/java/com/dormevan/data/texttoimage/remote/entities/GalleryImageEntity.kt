/*
 * One gallery item read from JSON; url comes from the JSON key uri.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Every property has a default, so a missing key gives an empty string, or null for username.
 */
@Keep
data class GalleryImageEntity(
    @Json(name = "username")
    val username: String? = null,
    @Json(name = "uri")
    val url: String = "",
    @Json(name = "prompt")
    val prompt: String = "",
    @Json(name = "aspect_ratio")
    val aspectRation: String = "",
    @Json(name = "style")
    val style: String = "",
    @Json(name = "subject")
    val subject: String = "",
)
