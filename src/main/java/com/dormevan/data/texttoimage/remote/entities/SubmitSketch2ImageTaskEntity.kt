/*
 * Wraps the image description under the "image" JSON key, read in Kotlin as the property mask.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class SubmitSketch2ImageTaskEntity(
    @SerializedFieldName(name = "image") val mask: SubmitSketch2ImageImageTaskEntity
) {
    companion object
}
