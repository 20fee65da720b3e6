/*
 * Turns a flow of back-stack entries into a flow of their destination routes, emitting one value
 * per entry; a route may be null. Each collect collects the source again through a new
 * RouteFlowCollector.
 */
package app.navigation3

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RouteFlow(private val source: Flow<NavBackStackEntry>) : Flow<String?> {
    class RouteFlowCollector(val collector: FlowCollector<String?>): FlowCollector<NavBackStackEntry> {
        override suspend fun emit(value: NavBackStackEntry) {
            collector.emit(value.destination.route)
        }

    }
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(RouteFlowCollector(collector))
    }
}
