package app.viewmodel

import androidx.compose.runtime.Composable
import app.qualabex.QualabexAction
import app.qualabex.QualabexEvent
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/**
 * The avatars tab's observer: the events its callback files send (QualabexEvent) reach the screen
 * as the dialog actions they stand for; actions sent as such pass unchanged.
 */
@Composable
internal fun ObserveActions(viewModel: QualabexViewModel, onAction: (QualabexEvent) -> Unit) =
    ObserveEvents(viewModel) { event -> onAction(event.asAction()) }

internal fun QualabexEvent.asAction(): QualabexEvent = when (this) {
    // ModelStatusObserver: a fatal training error, a network error at training start or at the
    // status check, and a deprecated API.
    QualabexEvent.Processing -> QualabexAction.ShowErrorDialog
    QualabexEvent.NoNetwork -> QualabexAction.ShowNetworkTrainingErrorDialog
    QualabexEvent.Zoomed -> QualabexAction.ShowCheckpointErrorDialog
    QualabexEvent.BackPressed -> QualabexAction.ShowUpdateAppDialog
    // The dialogs' buttons: retries, cancel/continue generation, upgrades, delete, save.
    QualabexEvent.Blocked -> QualabexAction.HideCheckpointErrorDialog
    QualabexEvent.Loaded -> QualabexAction.HideNetworkTrainingErrorDialog
    QualabexEvent.Error -> QualabexAction.HideCancelGenerationDialog
    QualabexEvent.Failed -> QualabexAction.HideFreeImageLimitDialog
    QualabexEvent.Granted -> QualabexAction.HideFreeTagLimitDialog
    QualabexEvent.Cancelled -> QualabexAction.HideDeleteTagDialog
    QualabexEvent.Expired -> QualabexAction.ImageSaved
    is QualabexEvent.ShowTrainingNotificationScheduled -> QualabexAction.NotificationScheduled(waitingSeconds)
    else -> this
}
