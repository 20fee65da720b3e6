package app.qualabex

import app.ui.components.VisibilityState
import kotlinx.coroutines.delay

/**
 * Shows the [VisibilityState] after a short delay.
 */
internal suspend fun VisibilityState.delayedRefresh() {
    // If the coroutine is cancelled during this 150ms wait, show() never runs.
    delay(150L)
    show()
}
