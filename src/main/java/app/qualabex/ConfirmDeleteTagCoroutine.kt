/*
 * Confirms a tag deletion by saving the DELETED checkpoint status, switching the UI to the
 * no-model state and then emitting a Cancelled event.
 */
package app.qualabex

import app.texttoimage.repositories.PreferencesRepositoryImpl as TagStatusRepositoryImpl
import app.lantelin.TaskStatus as TagStatus
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/**
 * The repository must be a TagStatusRepositoryImpl, or the cast throws before any state changes.
 */
internal suspend fun confirmDeleteTag(viewModel: QualabexViewModel) {
    (viewModel.processingStatusRepository as TagStatusRepositoryImpl).saveQualabexCheckpointStatus(TagStatus.DELETED)
    // Copies the gallery, daily limits, textbox flag and padding from the current state, with null
    // in the second slot.
    viewModel.updateState(
        QualabexUiState.NoModel(
            viewModel.viewModelState.gallery,
            null,
            viewModel.viewModelState.maxFreeDailyImageGenerations,
            viewModel.viewModelState.maxPremiumDailyImageGenerations,
            viewModel.viewModelState.maxFreeDailyTagGenerations,
            viewModel.viewModelState.maxPremiumDailyTagGenerations,
            viewModel.viewModelState.showTextbox,
            viewModel.viewModelState.mainScreenPadding
        )
    )
    viewModel.sendAction(QualabexEvent.Cancelled)
}
