/*
 * Handles a back click by sending the view model an open-gallery action.
 */
package app.home.screen

import com.dormevan.remini.ui.home.HomeViewModel

private suspend fun BackClickedEffect(viewModel: HomeViewModel) {
  viewModel.onAction(HomeAction.OpenGallery)
}
