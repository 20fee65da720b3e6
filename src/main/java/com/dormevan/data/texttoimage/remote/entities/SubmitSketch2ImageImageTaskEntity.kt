/*
 * Describes the image part of a sketch-to-image submission as JSON, holding its content type and
 * MD5 hash.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class SubmitSketch2ImageImageTaskEntity(
    @SerializedFieldName(name = "content_type") val contentType: String,
    @SerializedFieldName(name = "md5") val imageMD5: String
) {
    companion object
}
