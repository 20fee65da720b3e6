package app.upload

import base.functional.Result

/**
 * The stored events waiting for upload.
 */
interface EventSource {
    suspend fun loadEvents(): Result<RepositoryError, List<JSONEvent>>

    suspend fun deleteEvents(events: List<JSONEvent>)
}
