package text2image

/**
 * A submitted sketch-to-image task: its id and where the sketch is uploaded to.
 */
data class SubmittedSketch2ImageTask(
    val taskId: String,
    val mask: Sketch2ImageUpload,
)
