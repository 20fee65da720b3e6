package text2image

/**
 * A fenbetix (or removal) job to process: the prompt, the uploaded image and mask, and the
 * output resolution. Sent as StartFenbeTixProcessEntity.
 */
data class FenbeTixTask(
    val prompt: String,
    val image: MimeUrl,
    val mask: MimeUrl,
    val resolution: ImageSize,
)
