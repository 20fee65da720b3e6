package app.ui.components

import android.graphics.CornerPathEffect
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import drawing.StrokeBlendMode

class SketchCanvasState(
    private var isSample: Boolean = true,
) {
    val scale = mutableStateOf(1f)
    val pan = mutableStateOf(Size.Zero)
    val zoomCenter = mutableStateOf(Size.Zero)
    val animatedScale = mutableStateOf(1f)
    val brushColor = mutableStateOf(Offset.Zero)
    val inputImage = mutableStateOf<ImageBitmap?>(null)
    val taskCount = mutableStateOf(0)
    val undoHistory = mutableStateOf(listOf<SketchAction>())
    val redoHistory = mutableStateOf(listOf<SketchAction>())
    val maskImage = mutableStateOf<ImageBitmap?>(null)
    val resultImage = mutableStateOf<ImageBitmap?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    val mode = mutableStateOf(SketchCanvasMode.HOW_TO_DRAW)
    val blendMode = mutableStateOf(StrokeBlendMode.REPLACE)
    /**
     * Falls back to black when the palette lookup yields null.
     */
    val strokeColor = colorStateOf(
        os.n_2.Q0(SketchToImageViewModel.colorPalette) ?: Color.Black
    )
    val strokeWidth = mutableStateOf(30f)
    /**
     * Declared after strokeColor and strokeWidth because its initializer reads them, and
     * initializers run in order. It reads them once, so later changes to either state leave
     * brushPaint unchanged.
     */
    val brushPaint = mutableStateOf(
        if (isSample) SketchCanvasDefaults.defaultStrokeStyle else  a1.f_2().apply {
            w(strokeColor.value)
            h(strokeWidth.value)
            e(1)
            d(
                a1.i_2(
                    CornerPathEffect(3f)
                )
            )
            g(4f)
            i(1)
        }
    )

    /**
     * Does nothing while taskCount is above zero, so the history survives pending work.
     */
    fun clearUndoHistory() {
        if (taskCount.value <= 0) {
            undoHistory.value = listOf<SketchAction>()
        }
    }

    fun undo() {
        // Undo is blocked while taskCount is above zero; an empty undo history also leaves both
        // lists untouched.
        if (taskCount.value <= 0) {
            if (undoHistory.value.isNotEmpty()) {
                redoHistory.value = os.x_2.a1(
                    os.x_2.R0(undoHistory.value),
                    redoHistory.value
                )
                undoHistory.value = os.x_2.E0(undoHistory.value)
            }
        }
    }

    fun redo() {
        // Same guard as undo: nothing changes while taskCount is above zero or when there is
        // nothing to redo.
        if (taskCount.value <= 0) {
            if (redoHistory.value.isNotEmpty()) {
                undoHistory.value = os.x_2.a1(
                    os.x_2.R0(redoHistory.value),
                    undoHistory.value
                )
                redoHistory.value =
                    os.x_2.E0(redoHistory.value)
            }
        }
    }

    fun resetScale() {
        animatedScale.value
        animatedScale.value = b1.g_2.o(
            1f,
            scale.value,
            scale.value * 4
        )
        brushColor.value = Offset.Zero
    }
}
