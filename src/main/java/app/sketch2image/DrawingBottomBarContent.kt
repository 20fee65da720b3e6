package app.sketch2image

import androidx.compose.ui.graphics.ImageBitmap as e0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.components.SketchCanvasState
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R
import theme.ColorPalette

/**
 * Action content based on the current drawing state.
 *
 * While drawing is selected: shows a "Done" text button handled by [DoneClickAction].
 * Otherwise: shows a check button, enabled when an image URL is set or strokes exist, that runs
 * [ConfirmAction].
 *
 * @param editState Current canvas state
 * @param state Current Sketch to Image state
 * @param onDone Callback used by the "Done" button
 * @param onAction Callback receiving the result image
 */
@Composable
fun DrawingBottomBarContent(
    editState: SketchCanvasState,
    state: SketchToImageState,
    onDone: () -> Unit,
    onAction: (e0_2?) -> Unit,
) {
    // Same drawingSelected branch as ToolbarIconContent, so the toolbar button is inert exactly
    // while "Done" is shown.
    if (state.drawingSelected) {
        Box(
            modifier =
                Modifier.background(color = Color.Unspecified, shape = RectangleShape)
                    .size(50.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A new DoneClickAction is built on each recomposition and captures the current
            // editState, state and callbacks.
            Text(
                text = "Done",
                modifier =
                    Modifier.clickable(onClick = DoneClickAction(editState, state, onDone, onAction)),
                color = ColorPalette.blueLight,
                style = AppTheme.localTypography.current.title18,
            )
        }
    } else {
        // True when the first URL is non-empty or any stroke exists. A null or empty URL with no
        // strokes gives false.
        var isEditingSample =
            state.imageUrl.firstOrNull()?.isNotEmpty() == true || editState.undoHistory.value.isNotEmpty()

        // clip comes before background and clickable, so the fill and touch area follow the 15%
        // rounded corners. When false, the grey box ignores clicks.
        Box(
            modifier =
                Modifier.clip(RoundedCornerShape(15))
                    .background(
                        color = if (isEditingSample) Color.Black else ColorPalette.grey,
                        shape = RectangleShape,
                    )
                    .clickable(
                        onClick = ConfirmAction(editState, onAction),
                        enabled = isEditingSample,
                    )
                    .size(50.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The tint follows the same flag as the background: white on black when enabled, beige
            // on grey otherwise.
            Icon(
                painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = if (isEditingSample) Color.White else ColorPalette.beige,
            )
        }
    }
}
