package app.debug

/**
 * The secret menu's notification delays (AppUtils' debug flags): the 30 s and 2 min items set one
 * and clear the other; PackNotificationScheduler uses the next delay once and clears it.
 */
object NotificationDelays {
    @JvmField
    var useThirtySecondNotificationDelay = false

    @JvmField
    var useTwoMinuteNotificationDelay = false
}
