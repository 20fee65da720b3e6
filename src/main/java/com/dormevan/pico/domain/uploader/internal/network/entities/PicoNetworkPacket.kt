/*
 * Holds one upload batch for Moshi: an Int delta, the last event's timestamp as a Double, and the
 * event list, under snake_case JSON keys.
 */
package com.dormevan.pico.domain.uploader.internal.network.entities

import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PicoNetworkPacket(
    @Json(name = "delta")
    val delta: Int,

    @Json(name = "last_event_timestamp")
    val lastEventTimestamp: Double,

    @Json(name = "events")
    val events: List<PicoNetworkEvent>
)
