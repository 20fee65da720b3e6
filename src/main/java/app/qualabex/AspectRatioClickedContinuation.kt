/*
 * Suspend callback that, when run in a coroutine scope, asks the prompt builder view model to show
 * the aspect ratio modal.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine run when the aspect ratio is clicked.
 */
internal class AspectRatioClickedContinuation(
    private val viewModel: QualabexPromptBuilderViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendAction(UiState.AspectRatioModal)
    }
}
