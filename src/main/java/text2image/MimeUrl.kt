package text2image

/**
 * An uploaded file: its content type (e.g. "image/jpeg") and the uri it was uploaded to.
 */
data class MimeUrl(
    val contentType: String,
    val uri: String,
)
