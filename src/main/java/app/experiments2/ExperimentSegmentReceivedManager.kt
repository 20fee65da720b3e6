package app.experiments2

import com.dormevan.oracle.api.OracleService.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

/**
 * Groups what ExperimentSegmentTrackingJob reads: the store, the settings source and the change
 * callback.
 */
class ExperimentSegmentReceivedManager(
    val store: ExperimentsStoreHolder,
    val settingsFlow: Flow<Settings>,
    val onSegmentsChanged: (suspend () -> Unit)
) {
    val scope = CoroutineScope(Dispatchers.IO)

    /** Keeps the received segments stored for as long as the settings flow emits (ExperimentSegmentTrackingJob). */
    suspend fun trackSegments() = ExperimentSegmentTrackingJob(this).run()
}
