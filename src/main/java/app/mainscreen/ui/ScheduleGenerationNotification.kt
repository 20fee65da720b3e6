package app.mainscreen.ui

import app.avatar4.ContentState
import app.avatar4.GenerationState
import com.dormevan.remini.ui.main.MainScreenViewModel
import java.time.Duration

/**
 * Schedules the training reminder for when the avatar pack being trained is ready: after the
 * remaining training time of the first collection still processing. The reminder is unique work,
 * so scheduling it again replaces the pending one. With no collection processing nothing is
 * scheduled.
 */
internal fun MainScreenViewModel.scheduleGenerationNotification() {
    val avatarState = cyveDexManager.collections.value as? ContentState.Loaded
    val remaining = avatarState?.collections?.values?.filterIsInstance<GenerationState.Processing>()?.firstOrNull()?.remainingTrainingTime
    if (remaining != null) {
        cyveDexRepository.scheduleNotification(
            delay = Duration.ofSeconds(remaining.backendSeconds.toLong()),
            notificationInfo = contentPaddingManager.createNotificationInfo(),
        )
    }
}
