/*
 * Schedules a delayed notification through WorkManager. The NotificationInfo is serialized to JSON
 * with moshi and passed to a one-time NotificationWorker request under the input key
 * "notification". The delay can be swapped for a debug delay. A notification whose id matches the
 * factory's own info goes into the unique work "dreambooth_notification" with REPLACE, so
 * scheduling it again supersedes the pending one. Every other notification is enqueued as separate
 * work.
 */
package notifications.scheduling

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.debug.NotificationDelays
import app.notification.TrainingReminderNotificationProvider
import app.notification.TrainingReminderNotificationFactory
import com.dormevan.remini.domain.notifications.entities.NotificationInfo
import com.dormevan.remini.notifications.workers.NotificationWorker
import json.moshi
import notifications.domain.NotificationScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit

class PackNotificationScheduler(
    private val context: Context,
    notificationRepository: TrainingReminderNotificationFactory
) : NotificationScheduler {

    /**
     * The cast in scheduleNotification depends on this holding the factory passed to the
     * constructor.
     */
    private val notificationRepository: TrainingReminderNotificationProvider = notificationRepository

    override fun scheduleNotification(delay: Duration, notificationInfo: NotificationInfo) {
        val notificationJson = moshi.adapter(NotificationInfo::class.java).toJson(notificationInfo)

        // Only whole seconds are kept: a delay of 1500 ms is scheduled as 1 second.
        val workRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay(
                getDelay(delay).seconds, TimeUnit.SECONDS
            )
            .setInputData(
                Data.Builder().putString("notification", notificationJson).build()
            )
            .build()

        // A fresh info is created on each call only so its id can be compared.
        if (notificationInfo.id == (notificationRepository as TrainingReminderNotificationFactory).createNotificationInfo().id) {
            WorkManager.getInstance(context).enqueueUniqueWork("dreambooth_notification", ExistingWorkPolicy.REPLACE, workRequest)
        } else {
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    // Each debug flag shortens the delay once and is then cleared.
    private fun getDelay(delay: Duration): Duration {
        // If both flags are set, the thirty-second one wins and the two-minute flag stays set for
        // the next call.
        if (NotificationDelays.useThirtySecondNotificationDelay) {
            NotificationDelays.useThirtySecondNotificationDelay = false
            return Duration.ofSeconds(30L)
        }
        if (NotificationDelays.useTwoMinuteNotificationDelay) {
            NotificationDelays.useTwoMinuteNotificationDelay = false
            return Duration.ofSeconds(120L)
        }
        return delay
    }
}
