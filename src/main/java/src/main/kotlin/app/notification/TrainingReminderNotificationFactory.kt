package app.notification

import android.content.Context
import com.dormevan.dawn.ai.R
import com.dormevan.remini.domain.notifications.entities.NotificationChannelInfo
import com.dormevan.remini.domain.notifications.entities.NotificationInfo

/**
 * A use case which creates notification info objects related to the training reminder notification.
 */
class TrainingReminderNotificationFactory(
    private val context: Context,
) : TrainingReminderNotificationProvider {
    /**
     * Creates notification info object related to the training reminder notification.
     */
    override fun createNotificationInfo(): NotificationInfo {
        // Every call gives the same id and channel; only the title, message and channel name come
        // from string resources, so they follow the context's locale.
        return NotificationInfo(
            id = 2,
            iconResource = R.drawable.ic_logotype,
            title = context.getString(R.string.dreambooth_notifications_training_remainder_title),
            body = context.getString(R.string.dreambooth_notifications_training_remainder_subtitle),
            channelInfo = NotificationChannelInfo(
                id = "default",
                name = context.getString(R.string.app_name),
            ),
        )
    }
}
