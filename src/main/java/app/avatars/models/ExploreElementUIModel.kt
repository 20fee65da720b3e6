package app.avatars.models

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

data class ExploreElementUIModel(
    val id: String,
    val coverImageUrl: String,
    val title: String,
    val subtitle: String,
    /** Placeholder color to be displayed while the item images are being downloaded. */
    val loadingPlaceholderColor: Color,
) {
    companion object {
        // placeholder color to be displayed while the item images are being downloaded.
        val DEFAULT_PLACEHOLDER_COLOR = ColorPalette.beige.copy(alpha = 0.35f)
    }
}
