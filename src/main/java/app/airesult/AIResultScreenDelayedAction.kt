/*
 * Hides the given visibility state after suspending for 100 milliseconds.
 */
package app.airesult

import app.ui.components.VisibilityState
import kotlinx.coroutines.delay

class AIResultScreenDelayedAction(
    private val callback: VisibilityState,
) {

    suspend operator fun invoke() {
        delay(100)
        callback.hide()
    }
}
