/*
 * A zero-argument function object that asks for a non-forced focus clear and only then runs the
 * dismiss callback.
 */
package app.home.screen

import androidx.compose.ui.focus.FocusManager

/**
 * Clears the focus, then invokes [onDismiss].
 */
class DismissThenRunAction(private val sheetState: FocusManager, private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        sheetState.clearFocus(false)
        onDismiss()
    }
}
