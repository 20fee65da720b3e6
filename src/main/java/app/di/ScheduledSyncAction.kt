/*
 * Schedules a user-initiated sync at the stored timestamp in default mode, enqueued only when
 * constraints are met.
 */
package app.di

import sync.Syncer
import sync.SyncMode

class ScheduledSyncAction(
    val syncer: Syncer,
    val timestampMillis: Long
) : () -> Unit {
    override fun invoke() {
        syncer.schedule(
            timestampMillis = timestampMillis,
            isUserInitiated = true,
            enqueueOnlyIfConstraintsAreMet = true,
            mode = SyncMode.Default
        )
    }
}
