/*
 * Returns the current wall-clock time as epoch seconds, with milliseconds kept as the fraction.
 */
package app.sync

import java.util.Date

object EpochSeconds : () -> Double {
    override fun invoke(): Double {
        val date1 = Date().time / 1_000.0
        return date1
    }
}
