/*
 * Finishes a drawing session. In DRAW mode it passes the canvas's undo history to onDrawn, and in
 * any other mode it calls onError with no tag mode.
 */
package app.fenbetix.ui

import androidx.compose.ui.graphics.ImageBitmap
import app.generation.model.EditMode
import app.generation.model.TagMode
import app.ui.components.SketchCanvasState

/**
 * Lambda when draw operation completes - handles the saved drawing.
 */
internal class DrawCompletionAction(
    private val state: FenbeTixUiState,
    private val onDrawn: (ImageBitmap) -> Unit,
    private val drawState: SketchCanvasState,
    private val onError: (TagMode?) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        if (state.fenbetixType == EditMode.DRAW) {
            onDrawn(drawState.undoHistory as ImageBitmap)
        } else {
            onError(null)
        }
        // This runs after either branch, so both callbacks read the history before it is cleared.
        drawState.clearUndoHistory()
    }
}
