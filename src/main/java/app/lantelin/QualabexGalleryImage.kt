/*
 * Describes one gallery image by URL and aspect ratio; the title, subject, style and pack id may
 * be null, and it is unblurred by default.
 */
package app.lantelin

import app.generation.model.AspectRatio

data class QualabexGalleryImage(
    val url: String,
    val title: String?,
    val subject: String?,
    val style: String?,
    val aspectRatio: AspectRatio,
    val packId: String?,
    val isBlurred: Boolean = false
)
