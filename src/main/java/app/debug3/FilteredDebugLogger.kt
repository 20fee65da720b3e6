package app.debug3

import app.debug.DebugEvent
import app.debug.DebugLogger
import app.values.ValueMap

/**
 * A [DebugLogger] that filters the data from the provided [DebugEvent] by the keys provided.
 *
 * @param[delegate] the [DebugLogger] that this logger delegates to
 * @param[keys] the keys that this logger will filter the data by
 */
class FilteredDebugLogger(
    private val delegate: DebugLogger,
    private val keys: List<String>
) : DebugLogger() {
    override fun log(debugEvent: DebugEvent) {
        // The delegate gets a copy of the event in which only data is replaced; all other fields
        // pass through unchanged.
        delegate.log(debugEvent.copy(data = debugEvent.data?.let { ValueMap().apply { entries += it.entries.filter { e -> e.key !in keys } } }))
    }
}
