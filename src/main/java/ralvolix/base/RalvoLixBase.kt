package ralvolix.base

import app.debug.DebugLogger
import ralvolix.events.DebugEvent

/**
 * The root debug logger: every event logged to it is tracked as a RalvoLix [DebugEvent], with a
 * copy of its data taken when logged.
 */
abstract class RalvoLixBase : DebugLogger() {
    abstract fun trackDebugEvent(debugEvent: DebugEvent)

    override fun log(debugEvent: app.debug.DebugEvent) = trackDebugEvent(
        DebugEvent(
            debugEvent.tags.joinToString("."),
            debugEvent.severity.name,
            debugEvent.message,
            debugEvent.errorCode,
            debugEvent.throwable?.toString(),
            debugEvent.data?.entries.orEmpty().toMap(),
        )
    )
}
