package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * [SubmitFenbeTixTaskEntity] is an entity class that represents the input images of the
 * server request.
 */
@Keep
data class SubmitFenbeTixTaskEntity(
    @SerializedFieldName(name = "image")
    val image: SubmitFenbeTixImageTaskEntity,
    @SerializedFieldName(name = "mask")
    val mask: SubmitFenbeTixImageTaskEntity,
) {
    /**
     * The empty companion lets mappers be declared as companion extension functions on this type.
     */
    companion object
}
