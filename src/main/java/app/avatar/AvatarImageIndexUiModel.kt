package app.avatar

/**
 * The gallery image the user selected: the key of its tag (collection) and its position there.
 */
data class AvatarImageIndexUiModel(
    val tagId: String,
    val index: Int,
)
