package app.debug

/**
 * The debug logger at the root of the tagged ones: hands every event to [delegate] (the debug-event
 * store that uploads them).
 */
class DelegatingDebugLogger(private val delegate: (DebugEvent) -> Unit) : DebugLogger() {
    override fun log(debugEvent: DebugEvent) = delegate(debugEvent)
}
