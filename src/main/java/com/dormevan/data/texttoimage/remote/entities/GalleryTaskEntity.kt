/*
 * Wraps gallery items in an array that may be null or empty, so callers must handle both.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GalleryTaskEntity(
    @Json(name = "images")
    val images: Array<GalleryImageEntity>? = arrayOf(),
)
