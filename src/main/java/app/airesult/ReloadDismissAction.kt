/*
 * Closes the reload-image dialog, storing the updated state before sending the dismissal action.
 */
package app.airesult

import com.dormevan.remini.ui.airesult.AIResultViewModel

class ReloadDismissAction(
    private val model: AIResultViewModel
) : () -> Unit {

    override fun invoke() {
        // Only a Result state is changed; otherwise nothing is sent.
        model.viewModelState
            .takeIf { it is AIResultUiState.Result }
            ?.let { it as AIResultUiState.Result }
            ?.let { current ->
                model.updateState(current.copy(isReloadDialogVisible = false))
                model.sendAction(AIResultAction.ReloadImageChoiceDialogDismissed)
            }
    }
}
