/*
 * Suspending callable that only sends the Download action to the view model.
 */
package app.home.screen

import com.dormevan.remini.ui.home.HomeViewModel

private class AspectRatioClickedCoroutine(val viewModel: HomeViewModel) {
    suspend operator fun invoke() = viewModel.sendAction(action = HomeAction.Download)
}
