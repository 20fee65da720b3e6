/*
 * A suspending function object that, when run, calls N on the scope it is given.
 */
package explore.ui

import l1.z_2

class OverlayScopeEffect : suspend (z_2) -> Unit {

    override suspend fun invoke(overlayScope: z_2) {
        overlayScope.N()
    }
}
