package logging

import app.analytics4.UiEvent
import app.error.ReminiError
import app.listeners.StateListener

/**
 * Reports this error to [logger] as an ErrorOccurred event, as logResult does for an Error result.
 */
fun ReminiError.logError(logger: StateListener) {
    logger.onStateChanged(UiEvent.ErrorOccurred(this))
}
