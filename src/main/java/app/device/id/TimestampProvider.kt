/*
 * Supplies the current wall-clock time as epoch milliseconds, through a function object.
 */
package app.device.id

import java.util.Date

object TimestampProvider : () -> Long {
    override fun invoke(): Long {
        return Date().time
    }
}
