/*
 * Builds the JSON body that starts a sketch-to-image process from a Sketch2ImageTask. fromTask
 * copies the task's prompt, sketch image, resolution, intensity and seed into Moshi-annotated
 * entities. The sketch is held in the property named mask, but it is serialized under the "image"
 * key.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import text2image.Sketch2ImageTask
import com.squareup.moshi.Json as SerializedFieldName

/**
 * [StartSketch2ImageProcessEntity] is an entity class that represents a sketchToImage text to image task.
 */
@Keep
data class StartSketch2ImageProcessEntity(
    @SerializedFieldName(name = "input_text")
    val prompt: String,
    @SerializedFieldName(name = "image")
    val mask: StartSketch2ImageProcessImageEntity,
    @SerializedFieldName(name = "resolution")
    val resolution: ResolutionEntitity,
    @SerializedFieldName(name = "intensity")
    val transformationIntensity: Double,
    @SerializedFieldName(name = "seed")
    val seed: String? = null,
) {
    companion object {
        /**
         * Maps the domain task field by field without checking any values. task.image becomes
         * mask, and the seed is passed through unchanged, so a null seed stays null.
         */
        fun fromTask(
            task: Sketch2ImageTask
        ): StartSketch2ImageProcessEntity {
            return StartSketch2ImageProcessEntity(
                prompt = task.prompt,
                mask = StartSketch2ImageProcessImageEntity(
                    uri = task.image.uri,
                    contentType = task.image.contentType
                ),
                resolution = ResolutionEntitity(
                    width = task.resolution.width,
                    height = task.resolution.height
                ),
                transformationIntensity = task.transformationIntensity,
                seed = task.seed
            )
        }
    }
}
