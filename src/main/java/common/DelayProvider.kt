package common

/**
 * Gives the delay, in milliseconds, to wait before the next run, from what the last run reported.
 * reset() brings a provider that grows its delay back to its first value.
 */
interface DelayProvider<T> {
    fun delayFor(delayConditioner: T): Long

    fun reset()
}
