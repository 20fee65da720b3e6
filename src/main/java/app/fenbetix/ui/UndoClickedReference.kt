package app.fenbetix.ui

import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel

internal class UndoClickedReference(val model: FenbeTixViewModel) : Function1<Boolean, Unit> {
    override fun invoke(p0: Boolean) {
        if (p0) {
            // Throws if viewState is not an FenbeTixUiState.
            val currentState: FenbeTixUiState = model.viewState as FenbeTixUiState
            // With more than one URL, the undo is handled locally and drops the newest edit, which
            // is first: [c, b, a] becomes [b, a]. With one or none, it falls back to the event.
            if (currentState.imageUrls.size > 1) {
                model.updateState(currentState.copy(imageUrls = currentState.imageUrls.drop(1)))
            } else {
                model.sendAction(FenbeTixUiEvent.UndoClicked)
            }
        } else {
            model.sendAction(FenbeTixUiEvent.UndoClicked)
        }
    }
}
