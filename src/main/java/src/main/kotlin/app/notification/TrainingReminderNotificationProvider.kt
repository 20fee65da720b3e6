package app.notification

import com.dormevan.remini.domain.notifications.entities.NotificationInfo

/**
 * Gives the notification that reminds the user of a running avatar training.
 */
interface TrainingReminderNotificationProvider {
    fun createNotificationInfo(): NotificationInfo
}
