package app.theme

import androidx.compose.ui.graphics.Shape
import app.ui.theme.AppTheme

/** The shapes the AI result screen names. Shared design-system piece. */
object DawnShapes {
    /** Shape of the dialogs: the app's dialog shape. */
    val dialog: Shape get() = AppTheme.dialogShape
}
