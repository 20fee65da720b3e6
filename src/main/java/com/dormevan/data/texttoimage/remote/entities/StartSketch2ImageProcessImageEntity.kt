package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * [StartSketch2ImageProcessImageEntity] is an entity class that represents the sketch input image.
 */
@Keep
data class StartSketch2ImageProcessImageEntity(
    @SerializedFieldName(name = "uri")
    val uri: String,
    @SerializedFieldName(name = "content_type")
    val contentType: String,
) {
    /**
     * The empty companion allows factories to be declared elsewhere as companion extension
     * functions.
     */
    companion object
}
