/*
 * Holds one lazily created DebugState that every caller of the companion shares.
 */
package ralvolix.internal

import app.state.DebugState

interface Dependencies {

    companion object {
        val debugStateLazy: Lazy<DebugState> = lazy { DebugState() }
    }
}
