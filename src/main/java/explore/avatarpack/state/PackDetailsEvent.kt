package explore.avatarpack.state

import app.lantelin.TrainingState

/**
 * One-shot UI events passed to sendAction, while PackDetailsState holds the screen state.
 */
sealed class PackDetailsEvent {
    object ShowNothing : PackDetailsEvent()
    object ShowLoading : PackDetailsEvent()
    object ShowDismissed : PackDetailsEvent()
    object ShowError : PackDetailsEvent()
    object ShowBlockDueToCollectionGeneratingDialog : PackDetailsEvent()
    data class ShowBlockDueToModelStatusDialog(val modelStatus: TrainingState) :
        PackDetailsEvent()

    object ShowGetPackFlow : PackDetailsEvent()
    object ShowDoubleStartErrorMessageDialog : PackDetailsEvent()
    object ShowHome : PackDetailsEvent()
    object ShowPackLoaded : PackDetailsEvent()

    data class ShowCollectionwGenerationNotificationScheduled(val waitingSeconds: Int) :
        PackDetailsEvent()
}
