package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes

/**
 * Shared Material shapes that AppTheme.Content passes to MaterialTheme.
 */
object ThemeDefaults {
    // Corner sizes are percentages of the shape size
    val palette = Shapes(
        small = RoundedCornerShape(4),
        medium = RoundedCornerShape(25),
        large = RoundedCornerShape(20)
    )
}
