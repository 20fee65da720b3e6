package text2image

/**
 * A sketch-to-image job to process: the prompt, the uploaded sketch, the output resolution, how
 * strongly the sketch is transformed and an optional seed. Sent as StartSketch2ImageProcessEntity.
 */
data class Sketch2ImageTask(
    val prompt: String,
    val image: MimeUrl,
    val resolution: ImageSize,
    val transformationIntensity: Double,
    val seed: String? = null,
)
