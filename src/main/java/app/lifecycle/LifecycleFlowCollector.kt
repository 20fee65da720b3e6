/*
 * Turns a flow of resumed flags into lifecycle events as it is collected, emitting ON_RESUME for
 * true and ON_PAUSE for false, one per upstream value.
 */
package app.lifecycle

import adjust.LifecycleSource.LifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LifecycleFlowCollector(private val upstream: Flow<Boolean>) : Flow<LifecycleEvent> {
    override suspend fun collect(collector: FlowCollector<LifecycleEvent>) {
        upstream.collect { resumed ->
            collector.emit(if (resumed) LifecycleEvent.ON_RESUME else LifecycleEvent.ON_PAUSE)
        }
    }
}
