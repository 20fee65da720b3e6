package picostore

import app.events.NetworkEventBuilder
import app.upload.JSONEvent
import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoInternalEventData
import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import json.moshi

/**
 * Turns a stored event into the network event of [app]; [priority] is the batch's request
 * timestamp, the same for every event of one upload.
 */
internal class PicoNetworkEventBuilder(private val app: String) : NetworkEventBuilder<PicoNetworkEvent> {
    private val adapter = moshi.adapter(PicoInternalEventData::class.java)

    override fun createEvent(data: JSONEvent, priority: Double): PicoNetworkEvent {
        val event = adapter.fromJson(data.json)!!
        return PicoNetworkEvent(event.id, event.timestamp, priority, app, event.user, event.type, event.data)
    }
}
