package app.fenbetix.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import app.ui.components.SketchCanvasState

/**
 * Lambda when a brush color is picked: stores the color and rebuilds the brush paint.
 */
internal class StrokePathUpdate(
    private val drawState: SketchCanvasState,
    private val color: Color,
) : Function0<Unit> {

    override fun invoke() {
        drawState.strokeColor.value = color
        // Re-create the brush paint object
        val width = drawState.brushPaint.value.strokeWidth
        val strokeStyle = Paint()
        strokeStyle.color = drawState.strokeColor.value
        strokeStyle.strokeWidth = width
        strokeStyle.strokeCap = StrokeCap.Round
        strokeStyle.pathEffect = PathEffect.cornerPathEffect(3f)
        strokeStyle.strokeMiterLimit = 4f
        strokeStyle.strokeJoin = StrokeJoin.Round
        // These style values must stay in step with StrokeWidthUpdate, or the brush would differ
        // depending on which was changed last.
        drawState.brushPaint.value = strokeStyle
    }
}
