/*
 * Confirm action that clears the sketch canvas undo history when the visibility state is hidden,
 * then always runs the confirm callback.
 */
package app.fenbetix.ui

import app.ui.components.SketchCanvasState
import app.ui.components.VisibilityState

internal class ConfirmIfEnabledAction(
    private val state: VisibilityState,
    private val fenbetixStateHolder: SketchCanvasState,
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // When visible, the history is kept.
        if (!state.isVisible) {
            fenbetixStateHolder.clearUndoHistory()
        }
        onConfirm()
    }
}
