/*
 * Suspend function object that, when invoked, sends the NavigateBack home action to the home view
 * model.
 */
package app.home.screen

import com.dormevan.remini.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

private class OnBackClickedNavigation(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendAction(HomeAction.NavigateBack)
    }
}
