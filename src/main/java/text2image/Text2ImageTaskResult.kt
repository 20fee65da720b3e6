/*
 * Describes one generated image by its URL, an optional seed and a prompt URL.
 */
package text2image

data class Text2ImageTaskResult (
    val url: String,
    val seed: String?,
    val promptUrl: String
) {
}
