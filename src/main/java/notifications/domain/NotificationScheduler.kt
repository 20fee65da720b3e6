package notifications.domain

import com.dormevan.remini.domain.notifications.entities.NotificationInfo
import java.time.Duration

/**
 * Shows a notification after a delay (PackNotificationScheduler does it through WorkManager).
 */
interface NotificationScheduler {
    fun scheduleNotification(delay: Duration, notificationInfo: NotificationInfo)
}
