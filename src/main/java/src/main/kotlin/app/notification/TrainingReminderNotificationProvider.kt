package app.notification

import com.dormevan.remini.domain.notifications.entities.NotificationInfo

/**
 * Gives the training reminder's notification (TrainingReminderNotificationFactory).
 */
interface TrainingReminderNotificationProvider {
    fun createNotificationInfo(): NotificationInfo
}
