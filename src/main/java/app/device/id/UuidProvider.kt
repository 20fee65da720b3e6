/*
 * Supplies a new random version-4 UUID string on each call.
 */
package app.device.id

import java.util.UUID

object UuidProvider : () -> String {
    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
