/*
 * Gives the current wall-clock time in epoch milliseconds, read fresh on each call.
 */
package identity

import java.util.Date

val currentTimeMillis: () -> Long = { Date().time }
