/*
 * Holds the observable state of a sketch canvas as Compose mutable states: view scale and pan
 * values, images, error text, interaction and edit modes, and stroke styling. Undo and redo move
 * the last path between two immutable lists. Each list is replaced as a whole, so observers see a
 * new value. Undo, redo and clearing the undo list do nothing while taskCount is above zero.
 */
package app.ui.components

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathEffect
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import app.generation.model.EditMode

class SketchCanvasState(
    var isSample: Boolean = true,
) {
    val scale = mutableStateOf(1f)
    val pan = mutableStateOf(Size.Zero)
    val zoomCenter = mutableStateOf(Size.Zero)
    val animatedScale = mutableStateOf(1f)
    val brushColor = mutableStateOf(Offset.Zero)
    val inputImage = mutableStateOf<ImageBitmap?>(null)
    val taskCount = mutableStateOf(0)
    val undoHistory = mutableStateOf(listOf<FenbeTixPath>())
    val redoHistory = mutableStateOf(listOf<FenbeTixPath>())
    val maskImage = mutableStateOf<ImageBitmap?>(null)
    val resultImage = mutableStateOf<ImageBitmap?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    val mode = mutableStateOf(CanvasInteractionMode.HOW_TO_DRAW)
    val blendMode = mutableStateOf(EditMode.REPLACE)
    val strokeColor = mutableStateOf(
        SketchToImageViewModel.colorPalette.firstOrNull() ?: Color.Black
    )
    val strokeWidth = mutableStateOf(30f)
    /**
     * Evaluated once at construction. A sample canvas uses the shared default style. Otherwise a
     * new Paint takes the initial strokeColor and strokeWidth values, and later changes to those
     * states do not update it.
     */
    val brushPaint = mutableStateOf(
        if (isSample) SketchCanvasDefaults.defaultStrokeStyle else  Paint().apply {
            color = strokeColor.value
            strokeWidth = this@SketchCanvasState.strokeWidth.value
            strokeCap = StrokeCap.Round
            pathEffect = (
                PathEffect.cornerPathEffect(
                    3f
                )
            )
            strokeMiterLimit = 4f
            strokeJoin = StrokeJoin.Round
        }
    )

    fun clearUndoHistory() {
        if (taskCount.value <= 0) {
            undoHistory.value = listOf<FenbeTixPath>()
        }
    }

    fun undo() {
        if (taskCount.value <= 0) {
            if (undoHistory.value.isNotEmpty()) {
                // The undone path is appended to the redo list, so the next redo restores the most
                // recently undone path first.
                redoHistory.value = (
                    redoHistory.value +
                    undoHistory.value.last()
                )
                undoHistory.value = undoHistory.value.dropLast(1)
            }
        }
    }

    fun redo() {
        if (taskCount.value <= 0) {
            if (redoHistory.value.isNotEmpty()) {
                undoHistory.value = (
                    undoHistory.value +
                    redoHistory.value.last()
                )
                redoHistory.value =
                    redoHistory.value.dropLast(1)
            }
        }
    }

    fun resetScale() {
        animatedScale.value
        // coerceIn keeps 1 only if it lies within scale to four times scale. For example, with
        // scale 0.5 the range is 0.5..2 and the result stays 1. With scale 2 the range is 2..8 and
        // the result becomes 2.
        animatedScale.value = 1f.coerceIn(
            scale.value,
            scale.value * 4
        )
        brushColor.value = Offset.Zero
    }
}
