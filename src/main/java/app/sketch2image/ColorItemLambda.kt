/*
 * Draws one cell of the paint colour row: a null palette entry becomes a thin peach vertical
 * divider, and a colour becomes a flat round 32dp button filled with that colour. Only the button
 * whose colour equals the screen state's paintColor gets a light blue border, and tapping any
 * colour button hands the work to PaintStrokeUpdateLambda.
 */
package app.sketch2image

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.SketchCanvasState
import theme.ColorPalette

@Composable
internal fun ColorItem(
    items: Array<Color?>,
    index: Int,
    state: SketchToImageState,
    onDismiss: () -> Unit,
    viewModelState: SketchCanvasState,
    onColorSelected: (Color) -> Unit
) {
    // When called from ColorRowLambda, index runs from zero to the palette size minus one, so this
    // lookup stays in bounds.
    val color = items[index]
    if (color == null) {
        Divider(
            modifier = Modifier.padding(start = 8.dp, end = 16.dp).height(27.dp).width(1.dp),
            color = ColorPalette.peach,
            thickness = 1.dp,
        )
    } else {
        val colors = ButtonDefaults.buttonColors(backgroundColor = color)
        // A null border colour leaves the button with no border at all, since the let below is
        // skipped.
        val borderColor = if (color == state.paintColor) ColorPalette.blueLight else null
        // PaintStrokeUpdateLambda runs onDismiss first, then updates the canvas brush, and only
        // then reports the colour through onColorSelected.
        Button(
            onClick = PaintStrokeUpdateLambda(onDismiss, viewModelState, color, onColorSelected),
            modifier = Modifier.padding(end = 8.dp).size(32.dp),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = CircleShape,
            border = borderColor?.let { BorderStroke(3.dp, it) },
            colors = colors,
        ) {
        }
    }
}
