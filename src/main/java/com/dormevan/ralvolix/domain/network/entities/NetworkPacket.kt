package com.dormevan.ralvolix.domain.network.entities

import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent

/**
 * One upload of stored debug events, oldest first.
 */
data class NetworkPacket(val events: List<CompleteDebugEvent>)
