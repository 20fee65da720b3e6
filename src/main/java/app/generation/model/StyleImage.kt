/*
 * A style preset: an Int uri, a prompt, a title and an optional promo.
 */
package app.generation.model

data class StyleImage(
    val uri: Int,
    val prompt: String,
    val title: String,
    val promo: String? = null
)
