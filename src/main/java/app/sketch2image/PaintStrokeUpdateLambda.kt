/*
 * Applies a chosen colour to the sketch canvas. It closes the picker, stores the colour, and swaps
 * in a freshly built brush paint with the old stroke width, round caps and joins and slightly
 * rounded corners. It then reports the colour.
 */
package app.sketch2image

import android.graphics.CornerPathEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.toComposePathEffect
import app.ui.components.SketchCanvasState

internal class PaintStrokeUpdateLambda(
    private val onDone: () -> Unit,
    private val viewModelState: SketchCanvasState,
    private val paintColor: Color,
    private val onColorChange: (Color) -> Unit
) : () -> Unit {
    override fun invoke() {
        onDone()
        viewModelState.strokeColor.value = paintColor
        // The width is read before brushPaint is replaced, so the new brush keeps the current
        // thickness.
        val width = viewModelState.brushPaint.value.strokeWidth
        val paint2 = Paint()
        paint2.color = viewModelState.strokeColor.value
        paint2.strokeWidth = width
        paint2.strokeCap = StrokeCap.Round
        paint2.pathEffect = CornerPathEffect(3.0f).toComposePathEffect()
        paint2.strokeMiterLimit = 4.0f
        paint2.strokeJoin = StrokeJoin.Round
        // Assigning a new Paint object, not mutating the old one, changes the state value so
        // readers see the update.
        viewModelState.brushPaint.value = paint2
        onColorChange(paintColor)
    }
}
