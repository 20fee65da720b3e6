package app.sketch2image

import androidx.compose.ui.graphics.ImageBitmap as e0_2
import app.ui.components.SketchCanvasState

/**
 * When the image URL is empty and strokes exist, calls [onDone] if every stroke has the same color
 * as the reference stroke; in all other cases passes the result image to [onAction].
 */
class DoneClickAction(
    private val drawingState: SketchCanvasState,
    private val state: SketchToImageState,
    private val onDone: () -> Unit,
    private val onAction: (e0_2?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val imageUrl = state.imageUrl.firstOrNull()
        // The color check runs only for an empty, non-null first URL with strokes. A missing URL
        // goes to onAction.
        if (imageUrl?.isEmpty() == true && drawingState.undoHistory.value.isNotEmpty()) {
            val isSingleColor =
                drawingState.undoHistory.value.all { stroke ->
                    stroke.paint.color == drawingState.undoHistory.value.lastOrNull()?.paint?.color
                }
            if (isSingleColor) {
                onDone()
            } else {
                onAction(drawingState.resultImage.value)
            }
        } else {
            onAction(drawingState.resultImage.value)
        }
    }
}
