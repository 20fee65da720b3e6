/*
 * Opens a gallery image: it logs the selection, stores the index in the artwork state, asks for
 * the image dialog, then logs ImageOpened with only the index and the AI_ART entry point.
 */
package app.home.screen

import app.analytics4.AnalyticsEvent
import app.analytics4.EntryPoint
import com.dormevan.remini.ui.home.HomeViewModel

internal fun GalleryImageSelectedAction(
    viewModel: HomeViewModel,
    index: Int,
) {
    viewModel.analytics.track(AnalyticsEvent.GalleryImageSelected)
    viewModel.updateState((viewModel.viewModelState as ArtworkState).copy(currentGalleryIndex = index))
    viewModel.sendAction(HomeAction.ShowGalleryImageDialog(index))
    viewModel.analytics.track(AnalyticsEvent.ImageOpened(aiPrompt = null, imageType = null, imageId = null, index = index, entryPoint = EntryPoint.AI_ART))
}
