/*
 * Queue status type. Ready, its only case, carries nullable remaining hours.
 */
package app.qualabex

sealed class QueueState {
    data class Ready(val queueHoursRemaining: Float?) : QueueState()
}
