/*
 * Suspend function object that, when invoked, sends the Dismiss generate-style action to the home
 * view model.
 */
package app.home.screen

import com.dormevan.remini.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

private class OnBackClickedDismiss(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendAction(GenerateStyleAction.Dismiss)
    }
}
