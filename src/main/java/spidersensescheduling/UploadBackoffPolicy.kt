package spidersensescheduling

import app.sync.SyncStatus
import common.DelayProvider

/**
 * The wait before the next debug-event upload: after a successful run [backoff] starts over from
 * its first delay; every failed run in a row waits longer, up to the backoff's cap.
 */
class UploadBackoffPolicy(private val backoff: DelayProvider<Unit>) : DelayProvider<SyncStatus> {
    override fun delayFor(delayConditioner: SyncStatus): Long {
        if (delayConditioner == SyncStatus.SUCCESS) backoff.reset()
        return backoff.delayFor(Unit)
    }

    override fun reset() {
        backoff.reset()
    }
}
