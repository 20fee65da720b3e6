/*
 * Lists the one-off UI actions of the FenbeTix screen as singleton objects. Because the class is
 * sealed, a when over it can cover every case without an else branch.
 */
package app.fenbetix.ui

sealed class FenbeTixUiEvent {
    object EraseClicked : FenbeTixUiEvent()
    object RetryClicked : FenbeTixUiEvent()
    object ReplaceClicked : FenbeTixUiEvent()
    object DrawClicked : FenbeTixUiEvent()
    object UndoClicked : FenbeTixUiEvent()
    object RedoClicked : FenbeTixUiEvent()
    object ZoomClicked : FenbeTixUiEvent()
    object SaveClicked : FenbeTixUiEvent()
    object ShareClicked : FenbeTixUiEvent()
    object ApplyClicked : FenbeTixUiEvent()
    object DismissClicked : FenbeTixUiEvent()
    object CloseClicked : FenbeTixUiEvent()
    object ShowError : FenbeTixUiEvent()
}
