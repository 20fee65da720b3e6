package ralvolix.base

import app.debug2.DebugEventMetadata
import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent
import ralvolix.events.DebugEvent

/**
 * Turns a tracked event and its metadata into the event that is stored and uploaded.
 */
class EventSender(private val factory: CompleteDebugEvent.Companion) : (DebugEvent, DebugEventMetadata) -> CompleteDebugEvent {
    override fun invoke(event: DebugEvent, metadata: DebugEventMetadata): CompleteDebugEvent = factory.create(event, metadata)
}
