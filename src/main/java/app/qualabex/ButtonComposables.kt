package app.qualabex

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppTheme
import theme.ColorPalette

/**
 * Composable label of the generate button.
 */
object ButtonComposables {
    /**
     * The style is read from AppTheme.localTypography when composed, so it follows the theme
     * provided there.
     */
    val buttonComposable: @Composable () -> Unit = {
        Text(
            text = "Generate",
            color = ColorPalette.slate,
            style = AppTheme.localTypography.current.title18
        )
    }
}
