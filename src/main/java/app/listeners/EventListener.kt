package app.listeners

import app.analytics4.UiEvent

/**
 * Generic listener for events.
 */
interface EventListener {
    /**
     * Called when an event is received.
     *
     * @param event The received event.
     */
    fun onEventReceived(event: UiEvent)
}
