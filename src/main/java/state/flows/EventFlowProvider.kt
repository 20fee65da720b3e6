package state.flows

import uv.k0_2

interface EventFlowProvider {
    /**
     * Star-projected, so this interface fixes no element type for consumers.
     */
    val eventFlow: k0_2<*>
}
