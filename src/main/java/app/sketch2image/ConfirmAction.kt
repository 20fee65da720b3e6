package app.sketch2image

import androidx.compose.ui.graphics.ImageBitmap as e0_2
import app.ui.components.SketchCanvasState

/**
 * Resets the canvas scale and forwards the result image via [onDone].
 */
class ConfirmAction(
    private val state: SketchCanvasState,
    private val onDone: (e0_2?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The scale is reset before the result image is read and passed on.
        state.resetScale()
        onDone(state.resultImage.value)
    }
}
