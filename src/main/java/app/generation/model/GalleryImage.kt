/*
 * One gallery entry: its URI, prompt, subject, style, orientation and optional username.
 */
package app.generation.model

data class GalleryImage(
    val username: String?,
    val aspectRatio: AspectRatio,
    val uri: String,
    val prompt: String,
    val subject: String,
    val style: String
)
