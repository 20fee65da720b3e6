package app.upload

import app.api.Loader
import app.api.Loader.LoaderError
import app.events.NetworkEventBuilder
import app.sync.EpochSecondsClock
import app.sync.PeriodicDaemon
import app.sync.RunResult
import base.functional.Result
import base.functional.Result.Error
import base.functional.Result.Success

/**
 * The `PollingEventUploader` class periodically uploads events. It implements `PeriodicDaemon<Unit>`.
 *
 * `eventSource`: source of the stored events, used to load and delete them.
 * `uploader`: uploads the network events.
 * `mapper`: turns the stored events into network events.
 * `intervalProvider`: supplies the timestamp passed to the `mapper`.
 *
 * In the `run` function:
 * - Load the events from `eventSource`.
 * - If there are any, create the network events through the `mapper`.
 * - Upload them; on success, or when the upload fails with `LoaderError.Primary`, delete the events from `eventSource`.
 * - Regardless of success or failure, complete with `Unit`.
 *
 */
class PollingEventUploader<T>(
    private val eventSource: EventSource,
    private val uploader: Loader,
    private val mapper: NetworkEventBuilder<T>
):
    PeriodicDaemon<Unit>
{
    /**
     * Epoch-seconds clock, read once per run in the code below.
     */
    private val intervalProvider : ()->Double = EpochSecondsClock

    override suspend fun run(): RunResult<Unit> {
        // A load error also completes with Unit, so the runner cannot tell a failed run from a
        // successful one.
        val events : List<JSONEvent> = when(val eventResult : Result<RepositoryError, List<JSONEvent>> = eventSource.loadEvents()) {
            is Success<List<JSONEvent>> -> {
                eventResult.value
            }
            is Error<RepositoryError> -> {
                // nothing could be loaded
                return RunResult.Completed<Unit>(Unit)
            }
        }

        // An empty store completes normally instead of returning Skipped.
        if (events.isEmpty()) {
            // nothing to upload
            return RunResult.Completed<Unit>(Unit)
        }
        // One timestamp is shared by every event in the batch.
        val currentTimestamp : Double = intervalProvider()
        val networkEvents = ArrayList<T>(events.size)
        // Creates the network events
        for (e in events) {
            val uploadEvent = mapper.createEvent(e, currentTimestamp)
            networkEvents.add(uploadEvent)
        }
        // Uploads the network events
        when(val result : Result<LoaderError, Unit> = uploader.load(networkEvents)) {
            is Success -> {
                // Events are removed only after a successful upload, so they are not lost if the
                // upload fails.
                eventSource.deleteEvents(events)
            }
            is Error -> {
                // Primary and Secondary differ only in whether the loaded events are deleted.
                when(result.error) {
                    // the events are dropped
                    is LoaderError.Primary -> {
                        eventSource.deleteEvents(events)
                    }
                    // the events are kept for the next run
                    is LoaderError.Secondary -> {

                    }
                }
            }
        }
        // Every path returns Completed(Unit), so the delay strategy gets no outcome to act on.
        return RunResult.Completed<Unit>(Unit)
    }

}
