package app.avatars.models

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

data class CyveDexUIModel(
    val packId: String,
    val coverImageUrl: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val content: String,
    val numAvatars: Int,
    val avatarExampleUrls: List<String>,
    /** Placeholder color to be displayed while the item images are being downloaded. */
    val loadingPlaceholderColor: Color,
    val consumableClass: String?,
) {
    companion object {
        // placeholder color to be displayed while the item images are being downloaded.
        val PLACEHOLDER_COLOR = ColorPalette.beige.copy(alpha = 0.35f)

        /**
         * Blank instance with empty strings, zero avatars and no consumable class; it still uses
         * the normal placeholder color, so loading UI looks the same.
         */
        val EMPTY = CyveDexUIModel(
            packId = "",
            coverImageUrl = "",
            title = "",
            subtitle = "",
            description = "",
            content = "",
            numAvatars = 0,
            avatarExampleUrls = listOf(),
            loadingPlaceholderColor = PLACEHOLDER_COLOR,
            consumableClass = null,
        )
    }
}
