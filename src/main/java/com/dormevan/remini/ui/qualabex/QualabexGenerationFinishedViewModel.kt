package com.dormevan.remini.ui.qualabex

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.airesult.ProcessImageTask
import app.airesult.ResultAction
import app.filestore.DeleteUriUseCaseImpl
import app.galdarel.OnImageSavedUseCase
import app.galdarel.OnImageSharedUseCase
import app.galdarel.ShouldBlurImageUseCase
import app.generation.LoadState
import app.images.remote.RemoteImagesRepositoryImpl
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.qualabex.AvatarImageUIModel
import app.qualabex.GenerationState2
import app.qualabex.ResultEvent
import app.qualabex.blurredImageClickedCoroutine
import app.qualabex.generateImagesClickedCoroutine
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.upgrade.UpgradeRepository
import app.uri.UriFactoryImpl
import base.functional.Result
import base.functional.getOrNull
import cyderel.StatefulViewModel
import cyvedex.manager.CyveDexManager
import image.format.ImageFormat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * A finished avatar pack: the images and titles its route (QualabexGenerationFinished) carries, each
 * blurred as the plan says; an image can be saved to the gallery or shared. Built by ViewModelCImpl
 * case 22, in the order of its arguments.
 */
class QualabexGenerationFinishedViewModel(
    private val savedStateHandle: SavedStateHandle,
    val navigationManager: Navigator,
    private val uriFactory: UriFactoryImpl,
    val preferences: PreferencesRepositoryImpl,
    val analytics: CompositeLogger,
    /** Records a save (GenerationFinishedDownloadOrShare). */
    val imageGenerator: OnImageSavedUseCase,
    /** Records a share (GenerationFinishedDownloadOrShareAlt). */
    val processor: OnImageSharedUseCase,
    private val remoteImagesRepository: RemoteImagesRepositoryImpl,
    private val deleteUriUseCase: DeleteUriUseCaseImpl,
    val upgradeRepository: UpgradeRepository,
    private val shouldBlurImageUseCase: ShouldBlurImageUseCase,
    val cyveDexManager: CyveDexManager,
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

    /** The screen reads the state through this. */
    fun getViewState(): GenerationState2 = viewState

    fun onShowImageClicked(imageIndex: Int) = sendAction(ResultEvent.ShowSelectedImage(imageIndex))

    fun onGalleryImageDismissed() = sendAction(ResultEvent.DismissPrompt)

    fun onGenerateImagesClicked() = generateImagesClickedCoroutine(this)

    /** A blurred image opens the paywall. */
    fun onBlurredImageClicked() {
        viewModelScope.launch { blurredImageClickedCoroutine(this@QualabexGenerationFinishedViewModel) }
    }

    fun onModalDismissRequested() {
        viewModelScope.launch { navigationManager.navigateBack(false) }
    }

    /**
     * Saves the image at [url] into a new gallery entry; for SHARING the entry is then sent with a
     * share intent. The save or share is recorded under the pack's name ([prompt]: the screen sends none). While it runs the state
     * carries the task, so the screen shows its progress; a failed copy removes the entry.
     */
    fun onDownloadOrShareClicked(index: Int, type: ResultAction, url: String, prompt: String, packName: String, context: Context) {
        val ready = viewModelState as? GenerationState2.ReadyState ?: return
        updateState(ready.copy(processImageTask = ProcessImageTask(index, url, type, false, context)))
        viewModelScope.launch {
            val size = remoteImagesRepository.getImageByteSize(url).getOrNull()
            val destination = uriFactory.createGalleryImageUri(System.currentTimeMillis().toString(), ImageFormat.JpgFormat, size)
            if (destination is Result.Success) {
                remoteImagesRepository.download(url, destination.value).collect { result ->
                    when {
                        result is Result.Error -> deleteUriUseCase(destination.value)
                        result is Result.Success && result.value is LoadState.Loaded -> if (type == ResultAction.SHARING) {
                            context.startActivity(Intent(Intent.ACTION_SEND).apply {
                                putExtra(Intent.EXTRA_STREAM, Uri.parse(destination.value))
                                setType("image/jpeg")
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                            GenerationFinishedDownloadOrShareAlt(this@QualabexGenerationFinishedViewModel, packName, url, Result.Success(destination.value), index).run()
                        } else {
                            GenerationFinishedDownloadOrShare(this@QualabexGenerationFinishedViewModel, packName, url, Result.Success(destination.value), index).run()
                        }
                    }
                }
            }
            (viewModelState as? GenerationState2.ReadyState)?.let { updateState(it.copy(processImageTask = null)) }
        }
    }
}
