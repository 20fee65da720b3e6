/*
 * Requests a user-initiated sync in default mode, enqueued only when its constraints are met.
 */
package app.di

import app.ui.z_2
import sync.SyncMode
import sync.Syncer

class RequestSyncAction(val syncer: Syncer) : () -> Unit {
    override fun invoke() {
        syncer.request(
            availableAt = z_2.j,
            isUserInitiated = true,
            enqueueOnlyIfConstraintsAreMet = true,
            mode = SyncMode.Default
        )
    }
}
