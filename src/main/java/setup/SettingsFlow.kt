/*
 * Maps each OracleResponse from the upstream flow to its settings and emits them downstream,
 * collecting upstream anew for each collector.
 */
package setup

import com.dormevan.oracle.api.OracleService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlow(
    private val upstream: Flow<OracleService.OracleResponse>,
) : Flow<OracleService.Settings> {
    override suspend fun collect(
        collector: FlowCollector<OracleService.Settings>,
    ) {
        upstream.collect(SettingsFlowCollector(collector))
    }

    private class SettingsFlowCollector(
        private val downstream: FlowCollector<OracleService.Settings>,
    ) : FlowCollector<OracleService.OracleResponse> {
        /**
         * Suspends until downstream finishes handling each settings value, so upstream never runs
         * ahead of it.
         */
        override suspend fun emit(value: OracleService.OracleResponse) = downstream.emit(value.settings)
    }
}
