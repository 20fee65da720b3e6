package app.qualabex

/**
 * One-shot events of the avatar prompt builder: which dialog (modal) it shows, and the aspect-ratio
 * picker.
 */
sealed class UiState {
    object NoModal : UiState()
    object ModalStateOne : UiState()
    object ModalStateFive : UiState()
    object ModalStateSix : UiState()
    object ModalStateSeven : UiState()
    object ModalStateNine : UiState()
    object ModalStateTen : UiState()
    object ModalStateEleven : UiState()
    object AspectRatioModal : UiState()
    object AspectRatioUpdated : UiState()
}
