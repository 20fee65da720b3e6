/*
 * Runs only when a gallery image is selected: it tracks the click, settles the aspect ratio, saves
 * that ratio as text in preferences, moves the tag into the prompt, replaces the tag list with the
 * saved ids, and finally sends ClearPrompt.
 */
package app.home.screen

import app.analytics4.AnalyticsEvent
import app.generation.model.AspectRatioUtils
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.home.HomeViewModel

internal suspend fun GalleryGenerateClickedAction(viewModel: HomeViewModel, tag: String, savedIds: String) {
    viewModel.viewModelState.currentGalleryIndex?.let {
        viewModel.analytics.track(AnalyticsEvent.GalleryImageGenerateClicked)

        with (viewModel) {
            val image = viewModelState.galleryImages[viewModelState.currentGalleryIndex ?: 0]
            // A PictureArtworkState keeps its own ratio, and any other state adopts the selected
            // gallery image's ratio.
            val aspectRatio = when (val state = viewModelState) {
                is ArtworkState.PictureArtworkState -> state.aspectRatio
                else -> image.aspectRatio
            }
            // The chosen ratio goes into state first and is then persisted as the text that
            // AspectRatioUtils.ratioText returns.
            updateState(viewModelState.copy(aspectRatio = aspectRatio))
            (featureFlagsRepository as PreferencesRepositoryImpl).savePreference(
                PreferencesRepositoryImpl.aspectRatioKey,
                AspectRatioUtils.ratioText(aspectRatio),
            )

            setPrompt(tag)
            // Ids are separated by commas or new lines; empty and single-space entries are dropped.
            updateState(
                state = viewModelState.copy(
                    selectedTag = null,
                    tags = savedIds
                        .split(",", "\n")
                        .filterNot { it.isEmpty() || it == " " },
                ),
            )
            sendAction(HomeAction.ClearPrompt)
        }
    }
}
