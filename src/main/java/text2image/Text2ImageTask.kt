package text2image

/**
 * Pairs a numeric status with an output; result may be null, so readers must handle it.
 */
data class Text2ImageTask(
    val status: Int,
    val result: Text2ImageTaskOutput?
) {
}
