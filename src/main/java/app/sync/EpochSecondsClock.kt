/*
 * Gives epoch seconds with a millisecond fraction, computed the same way as EpochSeconds.
 */
package app.sync

import java.util.Date

object EpochSecondsClock : () -> Double {
    override fun invoke(): Double = Date().time / 1000.0
}
