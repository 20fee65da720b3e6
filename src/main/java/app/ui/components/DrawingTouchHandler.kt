/*
 * Turns touch events into freehand lines and renders the committed lines into images. Down starts
 * a line, move extends it and counts points, and a lift or an extra pointer calls finishDrawing.
 * finishDrawing commits the line if it has enough points, then repaints the result and strokes
 * images from every committed line. Touch coordinates are divided by the animated scale, so lines
 * are stored in unscaled space.
 */
package app.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.MotionEvent
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap

public class DrawingTouchHandler(
    public final val `$enabled`: Boolean,
    public final val `$state`: FocusManager,
    public final val `$gestureTracker`: DrawingState,
    public final val `$onDrawingEnd`: () -> Unit
) : (MotionEvent) -> Boolean {
    public companion object {
        /**
         * The minimum point count comes from DrawingStopReason.minPointCount for the given reason.
         * A shorter line is discarded, and the in-progress state is still reset.
         */
        public fun finishDrawing(state: DrawingState, reasonUserStoppedDrawing: Int) {
            if (state.pointCount.value > 0) {
                val currentLine = state.currentLine.value
                if (currentLine != null && state.pointCount.value >= DrawingStopReason.minPointCount(reasonUserStoppedDrawing)) {
                    state.lines.value = state.lines.value + listOf(currentLine)
                    state.undoneLines.value = emptyList()
                }
                state.pointCount.value = 0
                state.currentLine.value = null
            }
            // Repainting happens on every call, even when no line was in progress.
            val maskImageBackground = state.maskImage.value
            val width = state.pan.value.width
            val height = state.pan.value.height
            // Outside mask-only mode, maskImage must be non-null. A mutable RGB_565 copy is drawn
            // on, so the stored mask image keeps its pixels.
            val finalBitmap: Bitmap = if (state.isMaskOnly) {
                Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.RGB_565)
            } else {
                maskImageBackground!!.asAndroidBitmap().copy(Bitmap.Config.RGB_565, true)
            }
            val canvas = Canvas(finalBitmap.asImageBitmap())
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inJustDecodeBounds = false
            if (state.isMaskOnly) {
                // The mask is black strokes on white: each line keeps its cap, width, join, path
                // effect and miter limit, but its colour is forced to black.
                val paint = Paint()
                paint.color = Color.White
                canvas.drawRect(0.0f, 0.0f, width, height, paint)
                for (line in state.lines.value) {
                    val blobImage = line.path
                    val paint2 = Paint()
                    paint2.strokeCap = line.paint.strokeCap
                    paint2.strokeWidth = line.paint.strokeWidth
                    paint2.strokeJoin = line.paint.strokeJoin
                    paint2.pathEffect = line.paint.pathEffect
                    paint2.strokeMiterLimit = line.paint.strokeMiterLimit
                    paint2.color = Color.Black
                    canvas.drawPath(blobImage, paint2)
                }
            } else {
                val paint3 = Paint()
                paint3.color = Color.Transparent
                canvas.drawRect(0.0f, 0.0f, width, height, paint3)
                for (line in state.lines.value) {
                    canvas.drawPath(line.path, line.paint)
                }
            }
            state.resultImage.value = finalBitmap.asImageBitmap()
            state.maskImage.value
            val blobsWidth = state.pan.value.width
            val blobsHeight = state.pan.value.height
            // This separate ARGB_8888 bitmap receives only the strokes, drawn with their own
            // paints.
            val bitmapForBlobs = Bitmap.createBitmap(blobsWidth.toInt(), blobsHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvasForBlobs = Canvas(bitmapForBlobs.asImageBitmap())
            val bitmapOptionsForBlobs = BitmapFactory.Options()
            bitmapOptionsForBlobs.inJustDecodeBounds = false
            val paint4 = Paint()
            paint4.color = Color.Transparent
            canvasForBlobs.drawRect(0.0f, 0.0f, blobsWidth, blobsHeight, paint4)
            for (line in state.lines.value) {
                canvasForBlobs.drawPath(line.path, line.paint)
            }
            state.strokesImage.value = bitmapForBlobs.asImageBitmap()
        }
    }

    public override operator fun invoke(event: MotionEvent): Boolean {
        // When disabled, the event is not consumed; every other event returns true.
        if (!`$enabled`) {
            return false
        }
        // Actions: 0 is down, 2 is move, 1 is up.
        if (event.action == 0) {
            `$gestureTracker`.clearedOnTouchDown.value = null
            val drawingPoint = Offset(event.x, event.y)
            // A down while a line is still in progress keeps that line instead of starting
            // another.
            if (`$gestureTracker`.pointCount.value <= 0) {
                val currentLine = `$gestureTracker`.currentLine
                val path = Path()
                // Example: a touch at x 300 with animated scale 2.01 starts the path at about
                // 149.25.
                path.moveTo(
                    drawingPoint.x / `$gestureTracker`.animatedScale.value,
                    drawingPoint.y / `$gestureTracker`.animatedScale.value
                )
                currentLine.value = FenbeTixPath(path, `$gestureTracker`.currentPaint.value)
                `$gestureTracker`.pointCount.value = 1
            }
            // onDrawingEnd runs and focus is cleared on every down, whether or not a new line
            // began.
            `$onDrawingEnd`.invoke()
            `$state`.clearFocus(false)
        } else if (event.action == 2) {
            val drawingPoint2 = Offset(event.x, event.y)
            // lineTo changes the Path in place, so raising the count is the state write that the
            // canvas drawer reads to redraw. The count rises even when currentLine is null.
            if (`$gestureTracker`.pointCount.value > 0) {
                val lastLineData = `$gestureTracker`.currentLine.value
                if (lastLineData != null) {
                    val lastLine = lastLineData.path
                    lastLine?.lineTo(
                        drawingPoint2.x / `$gestureTracker`.animatedScale.value,
                        drawingPoint2.y / `$gestureTracker`.animatedScale.value
                    )
                }
                val pointCount = `$gestureTracker`.pointCount
                pointCount.value = pointCount.value + 1
            }
        } else if (event.pointerCount > 1) {
            // Stop reason 1: a second pointer touched the screen.
            finishDrawing(`$gestureTracker`, 1)
        } else if (event.action == 1) {
            // Stop reason 2: the pointer was lifted.
            finishDrawing(`$gestureTracker`, 2)
        }
        // Move is tested before the pointer count, so a two-finger move still extends the line.
        // Other actions with several pointers finish it. A single-pointer cancel (3) matches no
        // branch and changes nothing.
        return true
    }
}
