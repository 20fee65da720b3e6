/*
 * Wires an OnDemandEventUploader into a PeriodicTaskScheduler whose waits come from a
 * DelayCalculator, so each run's SyncStatus shapes the next delay. Start and stop forward to that
 * scheduler.
 */
package app.upload

import app.api.Loader
import app.events.NetworkEventBuilder
import app.sync.SyncController
import app.sync.SyncStatus
import clock.CurrentTimeProvider as DefaultRunPolicy
import com.dormevan.pico.domain.entities.network.PicoNetworkEvent as Event
import scheduling.PeriodicTaskScheduler as PeriodicRunner

class OnDemandUploadController(
    eventSource: EventSource,
    mapper: NetworkEventBuilder<Event>,
    loader: Loader,
    delay: DelayCalculator
) : SyncController {

    private val uploader: PeriodicRunner<SyncStatus>

    override fun start() = uploader.start()

    /**
    Stops the sync controller by stopping the periodic upload.
     */
    override fun stop() {
        uploader.stop()
    }

    init {
        // The scheduler is built once here, and start and stop always act on this same instance.
        uploader = PeriodicRunner(
            delay, DefaultRunPolicy,
            OnDemandEventUploader<Event>(eventSource, loader, mapper)
        )
    }
}
