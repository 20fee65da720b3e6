package text2image

/**
 * The output resolution of a generated image, in pixels, as the strings the API takes.
 */
data class ImageSize(
    val width: String,
    val height: String,
)
