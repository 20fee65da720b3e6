package notifications.domain

import com.dormevan.remini.domain.notifications.entities.NotificationInfo
import java.time.Duration

/**
 * Schedules a local notification to be shown after a delay (PackNotificationScheduler runs it on WorkManager).
 */
interface NotificationScheduler {
    fun scheduleNotification(delay: Duration, notificationInfo: NotificationInfo)
}
