package com.dormevan.ralvolix.data.storageManager.entities

/**
 * A stored debug event: its row id, when it was created (epoch milliseconds) and the event as
 * JSON.
 */
data class CompleteDebugEventEntity(val id: Long, val timestamp: Long, val event: String)
