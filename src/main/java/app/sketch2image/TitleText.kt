package app.sketch2image

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.components.SketchCanvasState
import app.ui.theme.AppTheme
import theme.ColorPalette

/**
 * Title text: "Edit Image" when editing a sample, otherwise "Draw a Sketch".
 *
 * @param editState Current canvas state
 */
@Composable
fun TitleText(editState: SketchCanvasState) {
    // The title depends only on isSample, not on strokes or image URLs.
    val isEditing = editState.isSample
    Text(
        text = if (isEditing) "Edit Image" else "Draw a Sketch",
        color = ColorPalette.slate,
        style = AppTheme.localTypography.current.title18,
    )
}
