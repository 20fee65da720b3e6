/*
 * Draws a vertical stroke-width slider at the center of the box's end edge, bound to the sketch
 * canvas state. The slider reads state.strokeWidth, and StrokeWidthChangedLambda writes each
 * change back and rebuilds the brush. Rotate270GraphicsLayer and SizeMeasureLayout turn the
 * horizontal Slider upright.
 */
package app.sketch2image

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import app.ui.components.SketchCanvasState
import theme.ColorPalette

  @Composable
fun AnimatedVisibilityScope.AnimatedSliderVisibility(boxScope: BoxScope, state: SketchCanvasState) {
    Slider(
        value = state.strokeWidth.value,
        onValueChange = StrokeWidthChangedLambda(state),
        valueRange = 1f..175f,
        colors =
            SliderDefaults.colors(
                thumbColor = ColorPalette.white,
                activeTrackColor = ColorPalette.lavender,
                inactiveTrackColor = ColorPalette.overlayAlpha20,
            ),
        modifier =
            with(boxScope) {
                // Modifier order matters here. Width, height and padding follow the layout
                // modifier, so they size the unrotated slider at 325 by 55 dp, and the padding
                // shortens the track to 175 dp. The layout then reports a 55 by 325 dp slot to the
                // box, which align places.
                Modifier.graphicsLayer(Rotate270GraphicsLayer)
                    .layout(SizeMeasureLayout)
                    .align(Alignment.CenterEnd)
            }
                .width(325.dp)
                .height(55.dp)
                .padding(horizontal = 75.dp),
    )
}
