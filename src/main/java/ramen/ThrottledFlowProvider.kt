/*
 * Turns app-resume signals into refresh events. It keeps only true values, drops those arriving
 * within the configured interval of the last one let through, and maps the rest to Unit. The
 * throttle state is lastFetchTime on this instance, so every collector of events shares it.
 */
package ramen

import base.functional.getOrNull
import base.functional.runCatching
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.oracle.SettingsTrigger

internal class ThrottledFlowProvider(
    private val ramenConfiguration: RamenConfiguration
) : SettingsTrigger {
    /**
     * Starting at -1 lets the first event pass unless the interval exceeds the current epoch
     * milliseconds.
     */
    private var lastFetchTime = -1L

    override val events: Flow<Unit> get() {
        return (
            ramenConfiguration.appLifecycleObserver.resumedFlow
                .FilterFlow()
                .ThrottledFlow(this, ramenConfiguration)
        )
            .MappedFlow()
    }

    private fun Flow<Boolean>.FilterFlow(): Flow<Boolean> = flow {
        collect { event ->
            if (event) {
                emit(event)
            }
        }
    }

    // Lets an event through only once the configured interval (10 minutes by default) has passed
    private fun Flow<Boolean>.ThrottledFlow(
        throttledFlowProvider: ThrottledFlowProvider,
        ramenConfiguration: RamenConfiguration
    ): Flow<Boolean> = flow {
        collect { event ->
            val currentTime = System.currentTimeMillis()
            // A failed or null config read falls back to 600000, and the interval is read again
            // for each event.
            val retryInterval = runCatching {
                ramenConfiguration.appConfiguration.get().retryCount
            }.getOrNull() ?: 600000

            // With an interval of 600000 and a last pass at 1000, an event at 500000 is dropped
            // and one at 601001 passes.
            if (System.currentTimeMillis() - throttledFlowProvider.lastFetchTime > retryInterval) {
                throttledFlowProvider.lastFetchTime = currentTime
                emit(event)
            }
        }
    }

    private fun Flow<Boolean>.MappedFlow(): Flow<Unit> = flow {
        collect { event ->
            emit(Unit)
        }
    }
}
