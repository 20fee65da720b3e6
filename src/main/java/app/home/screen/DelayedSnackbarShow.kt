/*
 * Suspend function object that hides the progress state, waits 250 milliseconds, requests focus
 * from the stored focus requester, and then shows the software keyboard when a controller is
 * present.
 */
package app.home.screen

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.components.VisibilityState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class DelayedSnackbarShow(
    private val progressState: VisibilityState,
    private val focusRequester: FocusRequester,
    private val softwareKeyboardController: SoftwareKeyboardController?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        progressState.hide()
        delay(250L)
        focusRequester.requestFocus()
        softwareKeyboardController?.show()
    }
}
