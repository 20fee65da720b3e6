/*
 * Handles slider changes by storing the new stroke width. It then replaces the brush with a fresh
 * Paint built from the current color and that width.
 */
package app.sketch2image

import android.graphics.CornerPathEffect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.toComposePathEffect
import app.ui.components.SketchCanvasState

  internal class StrokeWidthChangedLambda(private val state: SketchCanvasState) : (Float) -> Unit {
            override fun invoke(value: Float) {
                state.strokeWidth.value = value
                // A new Paint is assigned instead of mutating the old one, so brushPaint holds a
                // new value on every change.
                state.brushPaint.value =
                    Paint().apply {
                        // The color is read from state at each change, so an earlier color choice
                        // carries over.
                        color = state.strokeColor.value
                        strokeWidth = state.strokeWidth.value
                        strokeCap = StrokeCap.Round
                        // Round caps and joins, together with a 3-pixel corner path effect, smooth
                        // the stroke's corners.
                        pathEffect = CornerPathEffect(3f).toComposePathEffect()
                        strokeMiterLimit = 4f
                        strokeJoin = StrokeJoin.Round
                    }
            }
        }
