package app.ui.components

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import theme.ColorPalette

/**
 * Defaults of a sketch canvas. defaultStrokeStyle is the shared default brush that SketchOverlay
 * also names: round cap and join, width in canvas pixels.
 */
object SketchCanvasDefaults {
    val defaultStrokeStyle = Paint().apply {
        color = ColorPalette.yellow
        strokeWidth = 40f
        strokeCap = StrokeCap.Round
        pathEffect = PathEffect.cornerPathEffect(3f)
        strokeMiterLimit = 4f
        strokeJoin = StrokeJoin.Round
    }
}
