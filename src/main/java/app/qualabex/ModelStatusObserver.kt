/*
 * Turns each TrainingState it receives into a new QualabexUiState passed to viewModel.updateState,
 * and for some states then sends a one-off event with sendAction. Every new state copies the
 * gallery, the four daily generation limits, showTextbox and mainScreenPadding from the current
 * viewModelState, so only the variant and a few fields change. Processing leads to ModelTraining,
 * Completed to ModelLoaded and FatalError to NoModel, while NetworkError2 and Cancelled both lead
 * to Loading before their event is sent. Idle leaves the state as it is.
 */
package app.qualabex

import app.lantelin.NetworkOperationType
import app.lantelin.TrainingState
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/**
 * Observer che osserva lo stato del training e aggiorna la UI.
 *
 * Questa classe è responsabile di reagire ai cambiamenti di stato del training
 * e aggiornare l'interfaccia utente di conseguenza.
 */
internal class ModelStatusObserver(
    private val viewModel: QualabexViewModel
) : suspend (TrainingState) -> Unit {

    override suspend fun invoke(status: TrainingState) {
        when (status) {
            // Idle changes nothing, so the last state shown stays on screen.
            TrainingState.Idle -> {
            }

            is TrainingState.Processing -> {
                // The current state is captured before the remaining time is resolved
                val gallery = viewModel.viewModelState.gallery
                // The locals are passed to ModelTraining by position, so the argument order, not
                // the local names, decides which limit goes where; pageCount, for instance, holds
                // maxFreeDailyImageGenerations.
                val modelInfo = viewModel.viewModelState.selectedAvatarImageIndexUIModel
                val pageCount = viewModel.viewModelState.maxFreeDailyImageGenerations
                val pageOffset = viewModel.viewModelState.maxPremiumDailyImageGenerations
                val pageSize = viewModel.viewModelState.maxFreeDailyTagGenerations
                val pageIndex = viewModel.viewModelState.maxPremiumDailyTagGenerations
                val displayTime = status.remainingTrainingTime
                // The selected avatar index is kept here, while the Completed and FatalError
                // branches pass null in its place.
                viewModel.updateState(
                    QualabexUiState.ModelTraining(
                        gallery,
                        modelInfo,
                        pageCount,
                        pageOffset,
                        pageSize,
                        pageIndex,
                        viewModel.viewModelState.showTextbox,
                        viewModel.viewModelState.mainScreenPadding,
                        displayTime
                    )
                )
            }

            is TrainingState.Completed -> {
                val currentState = viewModel.viewModelState
                // Generated collections carry over only when the current state is already
                // ModelLoaded; coming from any other variant, such as ModelTraining after
                // Processing, the new ModelLoaded starts with an empty map.
                val generatedCollections =
                    (currentState as? QualabexUiState.ModelLoaded)?.generatedCollections
                        ?: emptyMap()
                viewModel.updateState(
                    QualabexUiState.ModelLoaded(
                        currentState.gallery,
                        null,
                        viewModel.viewModelState.maxFreeDailyImageGenerations,
                        viewModel.viewModelState.maxPremiumDailyImageGenerations,
                        viewModel.viewModelState.maxFreeDailyTagGenerations,
                        viewModel.viewModelState.maxPremiumDailyTagGenerations,
                        viewModel.viewModelState.showTextbox,
                        viewModel.viewModelState.mainScreenPadding,
                        "",
                        generatedCollections,
                        null
                    )
                )
                // Collections are refreshed only after the ModelLoaded state has been published.
                viewModel.cyveDexManager.updateCollections()
            }

            is TrainingState.FatalError -> {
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
                // The Processing event is sent only when the error asks for a dialog; otherwise
                // the user just sees NoModel.
                if (status.shouldShowDialog) {
                    viewModel.sendAction(QualabexEvent.Processing)
                }
            }

            is TrainingState.NetworkError2 -> {
                // A network error falls back to Loading and, unlike FatalError, keeps the selected
                // avatar index.
                viewModel.updateState(
                    QualabexUiState.Loading(
                        viewModel.viewModelState.gallery,
                        viewModel.viewModelState.selectedAvatarImageIndexUIModel,
                        viewModel.viewModelState.maxFreeDailyImageGenerations,
                        viewModel.viewModelState.maxPremiumDailyImageGenerations,
                        viewModel.viewModelState.maxFreeDailyTagGenerations,
                        viewModel.viewModelState.maxPremiumDailyTagGenerations,
                        viewModel.viewModelState.showTextbox,
                        viewModel.viewModelState.mainScreenPadding
                    )
                )
                // This when has no else branch, so it compiles only while TRAINING_START and
                // TRAINING_STATUS cover every NetworkOperationType; a new entry needs its own
                // event here.
                viewModel.sendAction(
                    when (status.operationType) {
                        NetworkOperationType.TRAINING_START -> QualabexEvent.NoNetwork
                        NetworkOperationType.TRAINING_STATUS -> QualabexEvent.Zoomed
                    }
                )
            }

            TrainingState.Cancelled -> {
                viewModel.updateState(
                    QualabexUiState.Loading(
                        viewModel.viewModelState.gallery,
                        viewModel.viewModelState.selectedAvatarImageIndexUIModel,
                        viewModel.viewModelState.maxFreeDailyImageGenerations,
                        viewModel.viewModelState.maxPremiumDailyImageGenerations,
                        viewModel.viewModelState.maxFreeDailyTagGenerations,
                        viewModel.viewModelState.maxPremiumDailyTagGenerations,
                        viewModel.viewModelState.showTextbox,
                        viewModel.viewModelState.mainScreenPadding
                    )
                )
                // Cancelled ends in the same Loading state as a network error and then sends
                // BackPressed.
                viewModel.sendAction(QualabexEvent.BackPressed)
            }
        }
    }
}
