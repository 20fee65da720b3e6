package common

/**
 * Each call gives the current delay and multiplies the next one by [multiplier], never above
 * [maxDelay]: 2000, 4000, 8000, ... up to the cap. reset() starts again from [initialDelay].
 */
class ExponentialBackoff(
    private val initialDelay: Long,
    private val maxDelay: Long,
    private val multiplier: Double,
) : DelayProvider<Unit> {

    private var nextDelay: Long = initialDelay

    @Synchronized
    override fun delayFor(delayConditioner: Unit): Long {
        val delay = nextDelay.coerceAtMost(maxDelay)
        nextDelay = (delay * multiplier).toLong().coerceAtMost(maxDelay)
        return delay
    }

    @Synchronized
    override fun reset() {
        nextDelay = initialDelay
    }
}
