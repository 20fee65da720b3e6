package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import text2image.FenbeTixTask
import com.squareup.moshi.Json as SerializedFieldName

/**
 * [StartFenbeTixProcessEntity] is an entity class that represents a fenbeTix task.
 */
@Keep
data class StartFenbeTixProcessEntity(
    @SerializedFieldName(name = "input_text")
    val prompt: String,
    @SerializedFieldName(name = "image")
    val image: StartFenbeTixProcessImageEntity,
    @SerializedFieldName(name = "mask")
    val mask: StartFenbeTixProcessImageEntity,
    @SerializedFieldName(name = "resolution")
    val resolution: ResolutionEntitity,
) {

    companion object {
        /**
         * Maps the domain task to the request body field by field. Image and mask both become
         * StartFenbeTixProcessImageEntity, which carries only the uri and content type.
         */
        fun fromTask(
            task: FenbeTixTask
        ): StartFenbeTixProcessEntity {
            // Resolution is copied into a new ResolutionEntitity so only the wire type gets
            // serialized.
            return StartFenbeTixProcessEntity(
                prompt = task.prompt,
                image = StartFenbeTixProcessImageEntity(
                    uri = task.image.uri,
                    contentType = task.image.contentType
                ),
                mask = StartFenbeTixProcessImageEntity(
                    uri = task.mask.uri,
                    contentType = task.mask.contentType
                ),
                resolution = ResolutionEntitity(
                    width = task.resolution.width,
                    height = task.resolution.height
                )
            )
        }
    }
}
