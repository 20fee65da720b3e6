package data.handler

import eventinfo.EnrichedEvent
import pico2.EventSink

/**
 * Contract for handling events; implementations decide what each processing
 * mode does.
 */
internal interface ActionHandler {
    suspend fun changeMode(mode: EventSink.ProcessingMode)

    /**
     * Takes one tracked event with everything known about it.
     */
    suspend fun handleEvent(event: EnrichedEvent)
}
