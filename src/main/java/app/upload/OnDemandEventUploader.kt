/*
 * Runs one upload pass per call. It loads stored events, maps them to network events, uploads the
 * batch and deletes the events once the upload counts as delivered, reporting a SyncStatus for the
 * delay logic.
 */
package app.upload

import app.api.Loader
import app.api.Loader.LoaderError
import app.events.NetworkEventBuilder
import app.sync.EpochSeconds
import app.sync.PeriodicDaemon
import app.sync.RunResult
import app.sync.SyncStatus
import base.functional.Result
import base.functional.Result.Error
import base.functional.Result.Success

class OnDemandEventUploader<T>(
    private val eventSource: EventSource,
    private val uploader: Loader,
    private val mapper: NetworkEventBuilder<T>
): PeriodicDaemon<SyncStatus>
{
    private val intervalProvider:()->Double = EpochSeconds

    override suspend fun run(): RunResult<SyncStatus> {
        val status: SyncStatus
        val events: List<JSONEvent> = when(val eventResult: Result<RepositoryError, List<JSONEvent>> = eventSource.loadEvents()) {
            is Success<List<JSONEvent>> -> {
                eventResult.value
            }
            is Error<RepositoryError> -> {
                // A load failure reports REPOSITORY_ERROR without attempting an upload.
                return RunResult.Completed<SyncStatus>(SyncStatus.REPOSITORY_ERROR)
            }
        }
        // An empty batch is Skipped rather than Completed, so no status is reported.
        if (events.isEmpty()) return RunResult.Skipped
        var m: MutableList<T> = java.util.ArrayList<T>(events.size)
        // Read once, so every event in the batch carries the same timestamp.
        val currentTimestamp: Double = intervalProvider()
        for (e in events) {
            m.add(mapper.createEvent(e, currentTimestamp))
        }
        when(val result: Result<LoaderError, Unit> = uploader.load(m)) {
            is Success<Unit> -> {
                status = SyncStatus.SUCCESS
                eventSource.deleteEvents(events)
            }
            is Error<LoaderError> -> {
                when(result.error) {
                    is LoaderError.Primary -> {
                        status = SyncStatus.SUCCESS
                        eventSource.deleteEvents(events)
                    }
                    else -> {
                        // Any other error keeps the events stored, so the next run sends them
                        // again.
                        return RunResult.Completed<SyncStatus>(SyncStatus.NETWORK_ERROR)
                    }

                }
            }
        }
        return RunResult.Completed<SyncStatus>(status)
    }
}
