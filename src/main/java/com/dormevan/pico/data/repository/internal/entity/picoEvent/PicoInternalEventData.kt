package com.dormevan.pico.data.repository.internal.entity.picoEvent

import com.dormevan.pico.domain.entities.network.PicoNetworkUser

/**
 * A tracked event as it is stored until upload: everything of the network event except the app
 * and the request timestamp, which are set when the batch is sent.
 */
internal data class PicoInternalEventData(
    val id: String,
    val timestamp: Double,
    val type: String,
    val data: Map<String, Any>,
    val user: PicoNetworkUser,
)
