package spidersensescheduling

import app.sync.PeriodicDaemon
import app.sync.RunResult
import app.sync.SyncStatus
import app.upload.EventSource
import base.functional.Result
import ralvolix.storage.StorageClient
import spidersenseupload.DebugEventUploader

/**
 * One upload run: sends every stored debug event, oldest first, and deletes them once the server
 * took them; on a failed upload they stay for the next run. An empty store is a successful run, so
 * the periodic upload keeps going.
 */
class DebugEventUploadTask(
    private val repository: EventSource,
    private val logger: (String) -> Unit,
    private val uploader: DebugEventUploader,
) : PeriodicDaemon<SyncStatus> {
    private val storage = StorageClient().storage

    override suspend fun run(): RunResult<SyncStatus> {
        val events = when (val loaded = repository.loadEvents()) {
            is Result.Success -> loaded.value
            is Result.Error -> return RunResult.Completed(SyncStatus.REPOSITORY_ERROR)
        }
        if (events.isEmpty()) return RunResult.Completed(SyncStatus.SUCCESS)
        return when (val result = uploader.upload(events.map { storage.fromJson(it.json)!! })) {
            is Result.Success -> {
                repository.deleteEvents(events)
                logger("Debug events uploaded: ${events.size}.")
                RunResult.Completed(SyncStatus.SUCCESS)
            }
            is Result.Error -> {
                logger("Debug event upload failed: ${result.error}")
                RunResult.Completed(SyncStatus.NETWORK_ERROR)
            }
        }
    }
}
