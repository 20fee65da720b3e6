package app.mainscreen.ui

import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.navigation2.NavigationCommand
import app.raldalor.QualabexGenerationFinished
import com.dormevan.remini.ui.main.MainScreenViewModel

/**
 * Opens the finished screen of the ready collection [collectionId] with its pack name and its
 * images' urls and titles. A collection that is not ready in [collections] opens nothing.
 */
internal suspend fun showAvatarsReady(collections: ContentState.Loaded, collectionId: String, viewModel: MainScreenViewModel) {
    val ready = collections.collections[collectionId] as? GenerationState.Ready ?: return
    val collection = ready.collection
    viewModel.navigationManager.navigateTo(
        NavigationCommand.NavigateTo(
            QualabexGenerationFinished(
                collectionId = collection.collectionId,
                collectionTitle = collection.packName,
                generatedImagesUrls = collection.avatars.map { it.uri },
                generatedImagesTitles = collection.avatars.map { it.title },
            ),
        ),
    )
}
