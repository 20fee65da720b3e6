/*
 * Holds one of two delay choices: a fixed pause between polls, or a default delay plus a separate
 * provider for delays after network errors.
 */
package pico2

import common.DelayProvider

sealed class DelayPolicy {
    data class Polling(
        val delayBetweenPollsInMillis: Long,
    ) : DelayPolicy()

    data class OnDemand(
        val defaultDelayInMillis: Long,
        val networkErrorDelayProvider: DelayProvider<Unit>,
    ) : DelayPolicy()
}
