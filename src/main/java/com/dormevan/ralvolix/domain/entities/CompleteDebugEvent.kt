package com.dormevan.ralvolix.domain.entities

import app.debug2.DebugEventMetadata
import ralvolix.events.DebugEvent

/**
 * A debug event with everything it is uploaded with: its id and time (epoch seconds), the event's
 * fields, the device info and what the registered info providers added.
 */
data class CompleteDebugEvent(
    val id: String,
    val createdAt: Double,
    val name: String,
    val severity: String,
    val description: String?,
    val errorCode: String?,
    val error: String?,
    val data: Map<String, Any>,
    val deviceInfo: DebugEventMetadata.DeviceInfo,
    val additionalInfo: Map<String, Any?>,
) {
    companion object {
        fun create(event: DebugEvent, metadata: DebugEventMetadata) = CompleteDebugEvent(
            metadata.id, metadata.createdAt, event.name, event.severity, event.description, event.errorCode,
            event.error, event.data, metadata.deviceInfo, metadata.additionalInfo,
        )
    }
}
