package text2image

/**
 * Where a fenbetix image is uploaded to: the uri and the headers to send with it.
 */
data class FenbetixUpload(
    val url: String,
    val headers: Map<String, String>,
)
