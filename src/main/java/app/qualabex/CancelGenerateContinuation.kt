/*
 * Suspend callback that closes the open modal by sending the no-modal state to the prompt builder
 * view model.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine run when cancel generate is clicked.
 */
internal class CancelGenerateContinuation(
    private val viewModel: QualabexPromptBuilderViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendAction(UiState.NoModal)
    }
}
