package taggedlog

import app.debug.DebugEvent
import app.debug.DebugLogger

/**
 * Puts [tag] before the tags of every event and passes it to [parent], so an event logged through
 * nested tagged loggers carries the outermost tag first (ramen, pico, network, ...).
 */
class TaggedLogger(private val parent: DebugLogger, private val tag: String) : DebugLogger() {
    override fun log(debugEvent: DebugEvent) {
        parent.log(debugEvent.copy(tags = listOf(tag) + debugEvent.tags))
    }
}
