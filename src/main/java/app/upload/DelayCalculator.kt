/*
 * Chooses the wait before the next sync run from the last SyncStatus. It returns a fixed delay
 * after success or a repository error, and defers to the wrapped strategy after a network error.
 */
package app.upload

import app.sync.SyncStatus
import common.DelayProvider as DelayStrategy

/**
 * Represents a class that calculates a suitable delay time based on a SyncStatus.
 *
 */
class DelayCalculator(private val delay : Long, private val delayStrategy : DelayStrategy<Unit>): DelayStrategy<SyncStatus> {
    override fun delayFor(delayConditioner: SyncStatus): Long {
        return when(delayConditioner) {
            SyncStatus.SUCCESS,
            SyncStatus.REPOSITORY_ERROR -> {
                // Clears the wrapped strategy's state before returning the fixed delay.
                delayStrategy.reset()
                delay
            }
            SyncStatus.NETWORK_ERROR -> {
                delayStrategy.delayFor(Unit)
            }
        }
    }

    override fun reset() {
        delayStrategy.reset()
    }
}
