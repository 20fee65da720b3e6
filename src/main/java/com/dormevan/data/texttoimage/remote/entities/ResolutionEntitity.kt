/*
 * Image height and width, read as strings from image_height and image_width.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ResolutionEntitity(
    @Json(name = "image_height")
    val height: String,
    @Json(name = "image_width")
    val width: String,
) {
    /**
     * An empty companion lets extensions be declared on ResolutionEntitity.Companion.
     */
    companion object;
}
