package text2image

/**
 * Where a sketch is uploaded to: the uri and the headers to send with it.
 */
data class Sketch2ImageUpload(
    val url: String,
    val headers: Map<String, String>,
)
