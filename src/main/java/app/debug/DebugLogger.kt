package app.debug

import app.debug3.LogEvent

/**
 * Receives debug events. [sink] and [eventLogger] are the callers' entry points; both end in [log].
 */
abstract class DebugLogger {

    enum class Severity { INFO, CRITICAL, ERROR, WARNING, DEBUG }

    abstract fun log(debugEvent: DebugEvent)

    val sink: Sink get() = Sink(this)

    val logSink: Sink get() = sink

    fun eventLogger(): Sink = sink

    /**
     * onWarning and onError raise an event still at the default INFO to WARNING or ERROR; an
     * explicit severity stays. The throwable is kept on the event.
     */
    class Sink(private val logger: DebugLogger) {
        fun onInfo(event: DebugEvent, throwable: Throwable?) = logger.log(event.withThrowable(throwable))

        fun onWarning(event: DebugEvent, throwable: Throwable?) = logger.log(event.raised(Severity.WARNING).withThrowable(throwable))

        fun onError(event: DebugEvent, throwable: Throwable?) = logger.log(event.raised(Severity.ERROR).withThrowable(throwable))

        fun onInfo(event: LogEvent, throwable: Throwable?) = onInfo(event.toDebugEvent(), throwable)

        fun onWarning(event: LogEvent, throwable: Throwable?) = onWarning(event.toDebugEvent(), throwable)

        fun onError(event: LogEvent, throwable: Throwable?) = onError(event.toDebugEvent(), throwable)

        fun logEvent(event: LogEvent, throwable: Throwable?) = onInfo(event, throwable)

        private fun LogEvent.toDebugEvent() = DebugEvent(category, severity, message, null, info)

        private fun DebugEvent.raised(severity: Severity) =
            if (this.severity == Severity.INFO) copy(severity = severity) else this

        private fun DebugEvent.withThrowable(throwable: Throwable?) =
            if (throwable == null) this else copy(throwable = throwable)
    }
}
