/*
 * Suspend storage operations on debug event entities: insert, delete by ids or age, read since a
 * timestamp, and report total size.
 */
package ralvolix.storage

import com.dormevan.ralvolix.data.storageManager.entities.CompleteDebugEventEntity

interface EventStorageDao {

    suspend fun insertEvent(event: CompleteDebugEventEntity): Long

    suspend fun deleteEvents(ids: ArrayList<*>): Int

    suspend fun getEventsSince(timestamp: Long): List<CompleteDebugEventEntity>

    suspend fun deleteEventsOlderThan(timestamp: Long): Int

    suspend fun getTotalSize(): Long

}
