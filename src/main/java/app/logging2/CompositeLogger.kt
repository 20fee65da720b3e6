/*
 * Passes each UiEvent to every EventListener in the injected set, in the set's iteration order,
 * acting as both a StateListener and an EventLogger. log and onStateChanged share this one path,
 * and an empty set drops events silently.
 */
package app.logging2

import app.analytics4.UiEvent
import app.listeners.EventListener
import app.listeners.StateListener
import tracking.EventLogger

class CompositeLogger(private val loggerDelegates: Set<@JvmSuppressWildcards EventListener>) : StateListener, EventLogger {

    override fun onStateChanged(event: UiEvent) {
        loggerDelegates.forEach { logger ->
            logger.onEventReceived(event)
        }
    }

    override fun log(event: UiEvent) {
        onStateChanged(event)
    }
}
