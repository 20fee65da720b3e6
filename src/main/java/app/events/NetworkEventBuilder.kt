package app.events

import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import app.upload.JSONEvent as EventData

/**
 * Interface for building network events.
 */
interface NetworkEventBuilder<T> {

    /**
     * @return The constructed [PicoNetworkEvent].
     */
    fun createEvent(data: EventData, priority: Double): T
}
