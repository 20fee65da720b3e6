package app.sketch2image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.components.CloseButton
import theme.ColorPalette

/**
 * Toolbar button. While drawing is selected its click does nothing.
 *
 * @param state Current Sketch to Image state
 * @param onClick Callback when the button is clicked while drawing is not selected
 */
@Composable
fun ToolbarIconContent(state: SketchToImageState, onClick: () -> Unit) {
    // The icon color and click handler both follow drawingSelected, so the button is inert while
    // drawing.
    CloseButton(
        color = if (state.drawingSelected) Color.Unspecified else ColorPalette.slate,
        onClick = if (state.drawingSelected) NoOpAction else onClick,
    )
}
