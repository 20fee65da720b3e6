/*
 * Persists tracked debug events through the DAO and serves them to the upload task. persist turns
 * an event into JSON with StorageClient's adapter and stores it under its creation time;
 * loadEvents hands back every stored row as a JSONEvent carrying the row id and that JSON;
 * deleteEvents removes the rows with those ids. Failures in persist and loadEvents come back as
 * error results; deleteEvents passes the DAO's exceptions on.
 */
package ralvolix.storage

import app.debug2.RalvoLixError
import app.upload.EventSource
import app.upload.JSONEvent
import app.upload.RepositoryError
import base.functional.Result
import base.functional.mapError
import base.functional.suspendEither
import com.dormevan.ralvolix.data.storageManager.entities.CompleteDebugEventEntity
import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent
import ralvolix.internal.EventPersister

/**
 * The stored debug events: persisted one by one as JSON as they are tracked, loaded (oldest
 * first) and deleted in batches by the upload task.
 */
class EventStorageManagerImpl(private val dao: EventStorageDao) : EventPersister, EventSource {
    private val storage = StorageClient().storage

    override suspend fun persist(event: CompleteDebugEvent): Result<RalvoLixError, Unit> = suspendEither {
        // createdAt is multiplied by 1000 and truncated, so 1.5 is stored as 1500.
        dao.insertEvent(CompleteDebugEventEntity(0, (event.createdAt * 1000).toLong(), storage.toJson(event)))
        Unit
    }.mapError {
        // A throw from the JSON conversion or the insert becomes this error, which names the
        // event.
        RalvoLixError(source = "EventStorageManagerImpl", level = 3, category = 1, message = "Unable to store ${event.name}.", throwable = it)
    }

    /**
     * Passing 0 loads every row whose timestamp is not negative.
     */
    override suspend fun loadEvents(): Result<RepositoryError, List<JSONEvent>> =
        suspendEither { dao.getEventsSince(0).map { JSONEvent(it.id, it.event) } }.mapError { RepositoryError(it) }

    override suspend fun deleteEvents(events: List<JSONEvent>) {
        // The DAO's count of deleted rows is discarded; an empty list deletes nothing.
        dao.deleteEvents(ArrayList(events.map { it.id }))
    }
}
