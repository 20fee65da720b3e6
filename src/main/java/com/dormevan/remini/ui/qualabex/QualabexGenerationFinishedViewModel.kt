package com.dormevan.remini.ui.qualabex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.galdarel.ShouldBlurImageUseCase
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.qualabex.AvatarImageUIModel
import app.qualabex.GenerationState2
import app.qualabex.ResultEvent
import app.qualabex.generateImagesClickedCoroutine
import cyderel.StatefulViewModel
import kotlinx.coroutines.launch

/**
 * A finished avatar pack: the images and titles its route (QualabexGenerationFinished) carries, each
 * blurred as the plan says.
 */
internal class QualabexGenerationFinishedViewModel(
    private val savedStateHandle: SavedStateHandle,
    val navigationManager: Navigator,
    val analytics: CompositeLogger,
    private val shouldBlurImageUseCase: ShouldBlurImageUseCase,
) : StatefulViewModel<GenerationState2, ResultEvent>(GenerationState2.ReadyState(null, emptyList(), null)) {

    companion object {
        /** What the route sends for a missing value, and what joins the entries of a list. */
        const val NO_INFO = "\$[NOINFO]\$"
        const val DELIMITER = "\$[APPDELIMIT]\$"

        private fun String?.orNoInfo(): String? = this?.takeIf { it != NO_INFO }
    }

    /** The collection the pack was generated in; null when the route carried none. */
    var collectionId: String? = null

    override fun initialize() {
        collectionId = savedStateHandle.get<String>("collection_id").orNoInfo()
        val title = savedStateHandle.get<String>("collection_title").orNoInfo()
        val urls = savedStateHandle.get<String>("generated_images_urls").orNoInfo()?.split(DELIMITER).orEmpty()
        val titles = savedStateHandle.get<String>("generated_images_titles").orNoInfo()?.split(DELIMITER).orEmpty()
        viewModelScope.launch {
            val images = urls.mapIndexed { index, url ->
                AvatarImageUIModel(
                    url = url,
                    title = titles.getOrNull(index).orNoInfo().orEmpty(),
                    packName = title.orEmpty(),
                    isBlurred = shouldBlurImageUseCase.shouldBlurImage(index, urls.size)
                )
            }
            updateState(GenerationState2.ReadyState(title, images, null))
        }
    }

    fun onShowImageClicked(imageIndex: Int) = sendAction(ResultEvent.ShowSelectedImage(imageIndex))

    fun onGalleryImageDismissed() = sendAction(ResultEvent.DismissPrompt)

    fun onGenerateImagesClicked() = generateImagesClickedCoroutine(this)

    fun onModalDismissRequested() {
        viewModelScope.launch { navigationManager.navigateBack(false) }
    }
}
