/*
 * Stores a new brush width and replaces the brush paint with a fresh round-capped, round-joined
 * Paint built from the stored color and width.
 */
package app.fenbetix.ui

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import app.ui.components.SketchCanvasState

/**
 * Lambda when stroke width changes.
 */
internal class StrokeWidthUpdate(
    private val drawState: SketchCanvasState,
) : Function1<Float, Unit> {

    override fun invoke(width: Float) {
        drawState.strokeWidth.value = width
        // Re-create the brush paint object
        val strokeStyle = Paint()
        strokeStyle.color = drawState.strokeColor.value
        strokeStyle.strokeWidth = drawState.strokeWidth.value
        strokeStyle.strokeCap = StrokeCap.Round
        strokeStyle.pathEffect = PathEffect.cornerPathEffect(3f)
        strokeStyle.strokeMiterLimit = 4f
        strokeStyle.strokeJoin = StrokeJoin.Round
        // A new Paint is assigned instead of changing the old one, so any holder of the previous
        // paint keeps its old settings.
        drawState.brushPaint.value = strokeStyle
    }
}
