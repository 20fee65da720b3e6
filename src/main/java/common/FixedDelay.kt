package common

/**
 * The same delay after every run, whatever it reported.
 */
class FixedDelay(private val delay: Long) : DelayProvider<Unit> {
    override fun delayFor(delayConditioner: Unit): Long = delay

    override fun reset() {}
}
