/*
 * Builds a coroutine block that sends HomeAction.DismissGalleryImageDialog to the given
 * HomeViewModel whenever it runs.
 */
package app.home.screen

import com.dormevan.remini.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

internal fun GalleryImageDismissedAction(viewModel: HomeViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.sendAction(HomeAction.DismissGalleryImageDialog)
}
