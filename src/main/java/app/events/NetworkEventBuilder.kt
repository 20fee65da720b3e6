package app.events

import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import eventdata.EventData

/**
 * Interface for building network events.
 */
interface NetworkEventBuilder {

    /**
     * @return The constructed [PicoNetworkEvent].
     */
    fun createEvent(data: EventData, priority: Double): PicoNetworkEvent
}
