package state.flows

import uv.x0_2

interface CounterFlowProvider {
    /**
     * Star-projected, so this interface fixes no element type for consumers.
     */
    val counterFlow: x0_2<*>
}
