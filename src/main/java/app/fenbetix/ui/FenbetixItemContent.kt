/*
 * Renders one entry of the brush color list, picked by index from an untyped items array. A null
 * entry becomes a thin vertical divider. A Color entry becomes a 32 dp round button, and clicking
 * it runs StrokePathUpdate with that color, which stores the color and rebuilds the brush paint.
 */
package app.fenbetix.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.components.SketchCanvasState

/**
 * Item content of the brush color list: a divider for a null entry, a round color button
 * (bordered when it is the current brush color) otherwise.
 */
internal class FenbetixItemContent(
    private val items: Array<out Any?>,
    private val drawState: SketchCanvasState,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Each entry must be a Color or null, because any other type makes this cast throw.
        val color = items[index] as Color?
        if (color == null) {
            // The padding of 8 dp before and 16 dp after keeps the divider apart from the buttons
            // on either side.
            Divider(
                modifier = Modifier.padding(start = 8.dp, end = 16.dp).height(27.dp).width(1.dp),
                color = AppColors.divider,
                thickness = 1.dp,
            )
        } else {
            val colors = ButtonDefaults.buttonColors(backgroundColor = color)
            val border = if (color == drawState.strokeColor) BorderStroke(3.dp, AppColors.selectedBorder) else null
            // The content is empty, so the button shows only its background color and its border,
            // if it has one.
            Button(
                onClick = StrokePathUpdate(drawState, color),
                modifier = Modifier.padding(end = 8.dp).size(32.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = CircleShape,
                border = border,
                colors = colors,
                content = {},
            )
        }
    }
}
