package app.upload

import app.api.Loader
import app.events.NetworkEventBuilder
import app.sync.SyncController
import app.sync.SyncStatus
import app.util3.DefaultRunPolicy

class OnDemandUploadController(
    eventSource: EventSource,
    mapper: NetworkEventBuilder<Event>,
    loader: Loader,
    delay: DelayCalculator
) : SyncController {

    private val uploader: PeriodicRunner<SyncStatus>
    /**
    Stops the sync controller by stopping the periodic upload.
     */
    override fun stop() {
        uploader.stop()
    }

    /**
     * The runner asks the DelayCalculator for the next delay using the SyncStatus returned by each
     * run.
     */
    init {
        uploader = PeriodicRunner(
            delay, DefaultRunPolicy,
            OnDemandEventUploader<Event>(eventSource, loader, mapper)
        )
    }
}
