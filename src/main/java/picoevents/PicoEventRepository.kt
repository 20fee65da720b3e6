package picoevents

import app.upload.EventSource
import app.upload.JSONEvent
import app.upload.RepositoryError
import base.functional.Result
import base.functional.mapError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import picodao.PicoEventDao

/**
 * The stored Pico events: saved one by one as tracked, loaded and deleted in batches by the
 * uploader. The database is only touched on the IO dispatcher.
 */
class PicoEventRepository(private val dao: PicoEventDao) : EventSource {
    suspend fun saveEvent(json: String) {
        withContext(Dispatchers.IO) { dao.insert(json) }
    }

    override suspend fun loadEvents(): Result<RepositoryError, List<JSONEvent>> = withContext(Dispatchers.IO) {
        base.functional.runCatching { dao.getAll().map { JSONEvent(it.id, it.json) } }.mapError { RepositoryError(it) }
    }

    override suspend fun deleteEvents(events: List<JSONEvent>) {
        withContext(Dispatchers.IO) { dao.delete(events.map { it.id }) }
    }
}
