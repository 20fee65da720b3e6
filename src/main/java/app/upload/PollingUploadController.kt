/*
 * Wires a PollingEventUploader into a PeriodicTaskScheduler. The delay strategy is typed on Unit
 * because each run completes with Unit, so the wait cannot depend on whether the upload worked.
 */
package app.upload

import app.api.Loader
import app.events.NetworkEventBuilder
import app.sync.SyncController
import clock.CurrentTimeProvider as DefaultRunPolicy
import common.DelayProvider as DelayStrategy
import com.dormevan.pico.domain.entities.network.PicoNetworkEvent as Event
import scheduling.PeriodicTaskScheduler as PeriodicRunner

class PollingUploadController(
    eventSource: EventSource,
    mapper: NetworkEventBuilder<Event>,
    loader: Loader,
    delay: DelayStrategy<Unit>
) : SyncController {

    private val uploader: PeriodicRunner<Unit>

    override fun start() = uploader.start()

    override fun stop() {
        uploader.stop()
    }

    init {
        // The scheduler is built once at construction, and start and stop both act on this
        // instance.
        uploader = PeriodicRunner(
            delay, DefaultRunPolicy,
            PollingEventUploader<Event>(eventSource, loader, mapper)
        )
    }
}
