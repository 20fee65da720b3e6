package app.fenbetix.ui

import app.ui.components.VisibilityState
import y0.i_2
import z0.c_2

internal class DismissOnTapHandler(
    private val drawingState: i_2,
    private val visibilityState: VisibilityState,
    private val onDismiss: () -> Unit,
) : (c_2) -> Unit {
    override fun invoke(offset: c_2) {
        // The tap offset is ignored, and b(false) runs on every tap, even when nothing is
        // dismissed.
        drawingState.b(false)

        if (visibilityState.isVisible.value) {
            onDismiss()
        }
    }
}
