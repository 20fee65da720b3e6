package pico

import java.util.Date

/**
 * Returns a new Date holding the current time on each invocation.
 */
object DateSupplier : () -> Date {
    override fun invoke(): Date = Date()
}
