/*
 * Tap handler that clears focus on every tap and calls the dismiss callback only while the
 * visibility state is visible.
 */
package app.fenbetix.ui

import app.ui.components.VisibilityState
import androidx.compose.ui.focus.FocusManager as i_2
import androidx.compose.ui.geometry.Offset as c_2

internal class DismissOnTapHandler(
    private val drawingState: i_2,
    private val visibilityState: VisibilityState,
    private val onDismiss: () -> Unit,
) : (c_2) -> Unit {
    override fun invoke(offset: c_2) {
        // Focus is cleared before the visibility check, so even a tap that dismisses nothing drops
        // focus.
        drawingState.clearFocus(false)

        if (visibilityState.isVisible) {
            onDismiss()
        }
    }
}
