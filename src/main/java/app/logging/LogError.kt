package app.logging

import app.analytics4.UiEvent
import app.error.ReminiError
import app.listeners.StateListener

/**
 * Reports [error] to [logger] as an ErrorOccurred event.
 */
fun logError(error: ReminiError, logger: StateListener) {
    logger.onStateChanged(UiEvent.ErrorOccurred(error))
}
