package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * [SubmitFenbeTixImageTaskEntity] is an entity class that represents a single image.
 */
@Keep
data class SubmitFenbeTixImageTaskEntity(
    @SerializedFieldName(name = "content_type")
    val contentType: String,
    @SerializedFieldName(name = "md5")
    val imageMD5: String,
) {
    /**
     * The empty companion lets factories be added as companion extension functions.
     */
    companion object
}
