package app.listeners

import app.analytics4.UiEvent

/**
 * Generic listener for state changes.
 */
interface StateListener {
    /**
     * Called when the state changes.
     *
     * @param event The new state.
     */
    fun onStateChanged(event: UiEvent)
}
