/*
 * On click, finds the first collection still processing and reads its remaining training time. If
 * one exists, it schedules a reminder notification after that many backend seconds and sends the
 * scheduled-notification action. Nothing happens when collections are not loaded or none is
 * processing.
 */
package app.mainscreen.ui

import app.avatar4.ContentState
import app.avatar4.GenerationState
import com.dormevan.remini.ui.main.MainScreenViewModel
import java.time.Duration

class NotifyClickedAction(private val model: MainScreenViewModel) : () -> Unit {

    override fun invoke() {
        val avatarState = model.cyveDexManager.collections.value as? ContentState.Loaded
        val remaining = avatarState?.collections?.values?.filterIsInstance<GenerationState.Processing>()?.firstOrNull()?.remainingTrainingTime
        if (remaining != null) {
            val seconds = remaining.backendSeconds
            model.cyveDexRepository.scheduleNotification(
                delay = Duration.ofSeconds(seconds.toLong()),
                notificationInfo = model.contentPaddingManager.createNotificationInfo()
            )
            model.sendAction(
                NavigationAction.ShowGenerationNotificationScheduled(
                    waitingSeconds = seconds
                )
            )
        }
    }
}
