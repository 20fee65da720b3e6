package app.qualabex

/**
 * Represents a UI-focused avatar image with additional metadata.
 *
 * @property url The URL of the image.
 * @property title The title of the image.
 * @property isBlurred Whether the image should be blurred.
 */
data class AvatarImageUIModel(
    val url: String,
    val title: String,
    val packName: String,
    val isBlurred: Boolean,
)
