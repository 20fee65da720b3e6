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

    /** The model-status dialog was closed (Cancel, outside tap, or on to My Avatars). */
    object ModelStatusBlockDismissed : PackDetailsEvent()

    /** "Why is it not free?": the out-of-credits explanation. */
    object ShowOutOfCredits : PackDetailsEvent()

    /** The "creating another pack" dialog was closed. */
    object CollectionGenerationBlockDismissed : PackDetailsEvent()
}
