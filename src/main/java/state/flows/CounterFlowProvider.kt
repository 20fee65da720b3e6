/*
 * Exposes a read-only StateFlow whose value type is left open by star projection.
 */
package state.flows

import kotlinx.coroutines.flow.StateFlow

interface CounterFlowProvider {
    val counterFlow: StateFlow<*>
}
