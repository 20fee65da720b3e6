package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * [StartFenbeTixProcessImageEntity] is an entity class that represents the image to be transmitted to the server.
 */
@Keep
data class StartFenbeTixProcessImageEntity(
    @SerializedFieldName(name = "uri")
    val uri: String,
    @SerializedFieldName(name = "content_type")
    val contentType: String,
) {
    /**
     * The empty companion lets factories be added elsewhere as companion extension functions.
     */
    companion object
}
