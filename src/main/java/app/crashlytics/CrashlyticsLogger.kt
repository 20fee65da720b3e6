package app.crashlytics

import app.analytics4.UiEvent
import app.listeners.EventListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash logger sink of CompositeLogger: an error event goes to Crashlytics as its message and a
 * non-fatal exception; every other event is left to the analytics tracker.
 */
class CrashlyticsLogger(private val crashlytics: FirebaseCrashlytics) : EventListener {
    override fun onEventReceived(event: UiEvent) {
        if (event is UiEvent.ErrorOccurred) {
            crashlytics.log(event.error.message)
            crashlytics.recordException(event.error.throwable)
        }
    }
}
