/*
 * Declares suspending storage for PicoEventEntity records: reads a batch capped by a limit,
 * inserts one or many, clears them all, and counts pending ones.
 */
package app.db.dao

import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoEventEntity

interface EventStore {

    suspend fun getEventsBatch(limit: Int): List<PicoEventEntity>

    suspend fun insertEvents(events: ArrayList<PicoEventEntity>)

    suspend fun insertEvent(event: PicoEventEntity)

    suspend fun clearEvents()

    suspend fun pendingEventCount(): Int
}
