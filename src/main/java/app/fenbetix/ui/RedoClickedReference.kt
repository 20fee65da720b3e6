/*
 * Handles a Boolean redo callback. When the flag is true and the view state holds more than one
 * image URL, it drops the last URL locally. In every other case it sends RedoClicked to the view
 * model.
 */
package app.fenbetix.ui

import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel

internal class RedoClickedReference(val model: FenbeTixViewModel) : Function1<Boolean, Unit> {
    override fun invoke(p0: Boolean) {
        if (p0) {
            // Throws if viewState is not an FenbeTixUiState.
            val currentState: FenbeTixUiState = model.viewState as FenbeTixUiState
            // For example, [c, b, a] becomes [c, b], while undo drops the first URL instead.
            if (currentState.imageUrls.size > 1) {
                model.updateState(currentState.copy(imageUrls = currentState.imageUrls.dropLast(1)))
            } else {
                model.sendAction(FenbeTixUiEvent.RedoClicked)
            }
        } else {
            model.sendAction(FenbeTixUiEvent.RedoClicked)
        }
    }
}
