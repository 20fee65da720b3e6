package com.dormevan.pico.domain.entities

import androidx.annotation.Keep
import session2.PicoSessionData
import java.util.UUID

/**
 * Generic Pico Event object, that can be used to log custom Events.
 * Do not create directly the PicoEvent, use [PicoEvent.createWithRandomId] instead.
 * @param id the id of the event. By default, it will generate a random id.
 * @param type the type of the event, for example 'Purchase'.
 * @param data the data associated with the event, for example
 * [
 * 		"campaign": "xxxxx",
 * 		"value": "0.99"
 * ]
 */
@Keep
data class PicoEvent internal constructor(
    internal val id: String = UUID.randomUUID().toString(),
    val type: String,
    val data: Map<String, Any>
) {
    companion object {
        /**
         * All session events share this type and are told apart by their "subtype" entry.
         */
        const val SESSION_TYPE = "Session"

        /**
         * The id is left to its default, so each call gets a fresh random UUID string.
         */
        fun createWithRandomId(type: String, data: Map<String, Any>) = PicoEvent(type = type, data = data)

        fun createSessionEvent(sessionData: PicoSessionData): PicoEvent {
            val data = mutableMapOf<String, Any>(
                "subtype" to sessionData.sessionSubtype
            )

            // Optional fields are added only when non-null, because the map's values are
            // non-nullable Any.
            sessionData.sessionStartEventId?.let { sessionStartId ->
                data["session_start_id"] = sessionStartId
            }
            sessionData.crashed?.let { crashed ->
                data["crashed"] = crashed
            }
            // Duration is always stored as a Double.
            sessionData.durationInSeconds?.let { duration ->
                data["duration"] = duration.toDouble()
            }

            return createWithRandomId(
                type = SESSION_TYPE,
                data = data
            )
        }
    }
}
