package tracking

import app.analytics4.UiEvent

/**
 * Records UI events; view models hold their CompositeLogger under this type.
 */
interface EventLogger {
    fun log(event: UiEvent)
}
