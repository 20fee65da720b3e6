/*
 * Closed set of events for this feature. Every case is a stateless singleton except
 * ShowTrainingNotificationScheduled, which carries a wait in seconds. Because the class is sealed,
 * a when over it can be exhaustive, so adding a case forces every such when without an else branch
 * to handle it.
 */
package app.qualabex

sealed class QualabexEvent {
    object Idle : QualabexEvent()

    data class ShowTrainingNotificationScheduled(val waitingSeconds: Int) : QualabexEvent()

    object Loading : QualabexEvent()

    object Processing : QualabexEvent()

    object Done : QualabexEvent()

    object Zoomed : QualabexEvent()

    object Loaded : QualabexEvent()

    object NoNetwork : QualabexEvent()

    object Blocked : QualabexEvent()

    object QueuedUpload : QualabexEvent()

    object Error : QualabexEvent()

    object Yielded : QualabexEvent()

    object Keyboard : QualabexEvent()

    object BackPressed : QualabexEvent()

    object Missing : QualabexEvent()

    object Validated : QualabexEvent()

    object Accepted : QualabexEvent()

    object Retry : QualabexEvent()

    object Failed : QualabexEvent()

    object Timeout : QualabexEvent()

    object Hidden : QualabexEvent()

    object Saved : QualabexEvent()

    object Granted : QualabexEvent()

    object Updated : QualabexEvent()

    object Inactive : QualabexEvent()

    object Expired : QualabexEvent()

    object Opened : QualabexEvent()

    object Cancelled : QualabexEvent()
}
