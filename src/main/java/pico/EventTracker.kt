/*
 * Declares the tracking contract. It covers reading the current session info as a success-or-error
 * result, accepting a scope provider that defines session scope, and registering a listener that
 * receives PicoEvent instances.
 */
package pico

import app.errors.PicoError
import base.functional.Result
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.internal.PicoBaseInfo

internal interface EventTracker {
    suspend fun getSessionInfo(): Result<PicoError, PicoBaseInfo.Session>
    fun setSessionProvider(sessionScopeProvider: ScopeProvider)

    fun setEventListener(listener: EventListener)

    interface EventListener {
        /**
         * Handles the given [PicoEvent].
         *
         * @param event The event.
         */
        fun onEvent(event: PicoEvent)
    }
}
