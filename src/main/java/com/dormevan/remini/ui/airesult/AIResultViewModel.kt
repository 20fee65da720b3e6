/*
 * Drives the screen that shows generated images: it reads the navigation arguments into its own
 * fields, builds an AIResultState.Result from them, and rebuilds that state after regenerate,
 * save, share, permission and dialog events. The mutable fields (prompt, resultImages,
 * promptImages, seedUrls, collageUrl, promptVisible, pendingDownload) hold the data, and
 * getVisibleImages, getVisibleImagesFlags and getPromptText turn them into what the state shows.
 * Regenerating submits a task, stores its taskId, polls with retryWithBackoff and replaces the
 * image lists once the task completes. Saving and sharing need the storage permission: the
 * operation is parked in pendingDownload, the permission is asked, and onPermissionGranted replays
 * it through saveImage or shareImage, which end in saveImageInGallery.
 */
package com.dormevan.remini.ui.airesult

import app.airesult.AIResultAction
import app.airesult.AIResultState
import app.airesult.EditImageClickHandler
import app.airesult.editImage
import app.airesult.FreeUserSaveTask
import app.airesult.OnInfoPressedReference
import app.airesult.OnPublishClicked
import app.airesult.FinishedScrollingResultsReference
import app.airesult.confirmPublishClicked
import app.airesult.OnReloadPromptPressedReference
import app.airesult.OnReloadVariantPressedReference
import app.airesult.OnErrorImageLoadingReference
import app.airesult.ResultAction as ImageOperationType
import app.airesult.ProcessImageTask as PendingImageOperation
import app.airesult.WatermarkImagesLoader
import app.airesult.ResultFeeling
import app.airesult.ResultFeelingSubmitter
import app.airesult.ResultSuggestionsStep
import app.airesult.OnPremiumButtonClicked
import app.airesult.OnPublishNotReadyDialogDisplayed
import app.airesult.ChangePromptStatusReference
import app.airesult.confirmReloadImagesPressed
import app.airesult.dismissReloadImages
import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.generation.model.ContentType as ArtworkType
import app.generation.model.AspectRatio
import app.generation.model.Strength as TransformationIntensity
import app.generation.model.ContentTypeSupport.Companion.label as artworkTypeName
import app.generation.model.AspectRatioUtils.Companion.ratioText as aspectRatioName
import app.generation.model.ContentTypeSupport.Companion.parse as parseArtworkType
import app.generation.model.AspectRatioUtils.Companion.parseAspectRatio
import com.dormevan.remini.DawnApp
import app.config2.ConfigSnapshot
import base.functional.Result as Either
import base.functional.getOrNull
import app.error.ReminiError
import tracking.EventLogger
import app.logging2.CompositeLogger
import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import explore.imageasset.ImageAssetStatus as MediaItem
import app.upload2.ImageSavedHandler as OnImageSavedUseCase
import app.upload2.ImageSharedHandler as OnImageSharedUseCase
import app.galdarel.OnImageSavedUseCase as OnImageSavedUseCaseImpl
import app.galdarel.OnImageSharedUseCase as OnImageSharedUseCaseImpl
import image.format.ImageFormat
import app.images.remote.RemoteImagesRepositoryImpl as RemoteImagesRepository
import app.images.remote.RemoteImagesRepositoryImpl
import java.net.URLDecoder
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.generation.LoadState as ProgressResult
import app.generation.GenerationApi as UriFactory
import app.uri.UriFactoryImpl
import app.navigation2.Navigator
import app.ui.ViewUtils.Companion.asTextValue as toSensitiveString
import generation.TextToImageRepository as AiService
import preferences.PreferencesRepository as FeatureFlagsRepository
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.texttoimage.repositories.TextToImageRepositoryImpl
import base.retry.retryWithBackoff
import app.sketchusecase.ResubmitSketchUseCase
import app.selrero.ResubmitSketchUseCaseImpl
import text2image.SubmittedTask as TaskSubmission
import app.upgrade.UpgradeRepository
import usecases.DeleteUriUseCase
import app.filestore.DeleteUriUseCaseImpl
import app.filestore.DeleteUriUseCaseImpl as EngineLoadCallback
import cyderel.StatefulViewModel as PermissionViewModel
import cyderel.Permission as RequiredPermission

/**
 * Takes the concrete implementations and keeps them in the fields below under narrower types. The
 * base class gets AIResultState.Loading as its initial state and STORAGE_PERMISSION as its
 * permission set. The state stays Loading until initialize's first coroutine has read the
 * arguments. reloadVariantImages casts viewModelState to Result without a check, so it must only
 * run once that state exists.
 */
class AIResultViewModel(
    savedStateHandle: SavedStateHandle,
    eventLogger: CompositeLogger,
    navigationManager: Navigator,
    uriFactory: UriFactoryImpl,
    remoteImagesRepository: RemoteImagesRepositoryImpl,
    engineLoadCallback: EngineLoadCallback,
    deleteUriUseCase: DeleteUriUseCaseImpl,
    aiService: TextToImageRepositoryImpl,
    preferences: PreferencesRepositoryImpl,
    resubmitSketchUseCase: ResubmitSketchUseCaseImpl,
    upgradeRepository: UpgradeRepository,
    appConfiguration: ConfigSnapshot,
    onImageSavedUseCase: OnImageSavedUseCaseImpl,
    onImageSharedUseCase: OnImageSharedUseCaseImpl,
) : PermissionViewModel<AIResultState, AIResultAction>(AIResultState.Loading, setOf(STORAGE_PERMISSION)) {

    /**
     * Each constructor argument is stored under the interface or alias type that the rest of the
     * class calls through.
     */
    private val savedStateHandle: SavedStateHandle = savedStateHandle
    val eventLogger: EventLogger = eventLogger
    val navigationManager: Navigator = navigationManager
    private val uriFactory: UriFactory = uriFactory
    private val remoteImagesRepository: RemoteImagesRepository = remoteImagesRepository
    private val deleteUriUseCase: DeleteUriUseCase = deleteUriUseCase
    val aiService: AiService = aiService
    /**
     * Typed as FeatureFlagsRepository, through which loadPreference is called; the two places that
     * write a flag (resultFeedbackShownKey, seenPublishDialogKey) cast it back to
     * PreferencesRepositoryImpl to reach savePreference.
     */
    val preferences: FeatureFlagsRepository = preferences
    private val resubmitSketchUseCase: ResubmitSketchUseCase = resubmitSketchUseCase
    private val upgradeRepository: UpgradeRepository = upgradeRepository
    val appConfiguration: ConfigSnapshot = appConfiguration
    val onImageSavedUseCase: OnImageSavedUseCase = onImageSavedUseCase
    val onImageSharedUseCase: OnImageSharedUseCase = onImageSharedUseCase

    /**
     * Counterparts of resultImages and promptImages. In this class they are read only by
     * saveImage's premium branch: it finds the index of the shown url in resultImages or
     * promptImages and saves the entry at the same index here instead. That branch joins
     * premiumImagesJob before reading them.
     */
    var downloadableResultImages: List<AIResultState.ResultImage> = emptyList()
    var downloadablePromptImages: List<AIResultState.ResultImage> = emptyList()

    /**
     * Id of the generation task behind the shown images. It comes from the task_id argument, is
     * replaced by each regenerate's submission and is logged through toSensitiveString.
     */
    var taskId = ""
    /**
     * Decoded prompt text. Both regenerate paths resubmit it unchanged and log it with their tap
     * events.
     */
    var prompt = ""
    var styles = ""
    /**
     * Seeds for the output images. After a regenerate this is built with mapNotNull, so it can be
     * shorter than resultImages. From the arguments it is a plain split of seed_url.
     */
    var seedUrls: List<String> = emptyList()
    /**
     * Generated images, and below them their prompt images, built index for index from the same
     * outputImages. getVisibleImages picks one of the two lists depending on promptVisible.
     */
    var resultImages: List<AIResultState.ResultImage> = emptyList()
    var promptImages: List<AIResultState.ResultImage> = emptyList()
    /**
     * Empty means there is no collage; otherwise getVisibleImages appends it as the last page.
     */
    var collageUrl = ""

    var isLoading = false

    var pageIndex = 0
    /**
     * One flag per visible image, from getVisibleImagesFlags. It is set in init and again in
     * initialize once the lists are read, and the reload paths pass it unchanged into each new
     * state.
     */
    var showVariation: Array<Boolean>
    /**
     * The save or share that is waiting on the storage permission or still running. saveImage and
     * shareImage set it first, onPermissionGranted replays it, and saveImageInGallery's result
     * handling, a failed destination or a missing premium counterpart clear it.
     */
    var pendingDownload: PendingImageOperation? = null
    /**
     * True while the prompt images are shown instead of the results. It selects the list in
     * getVisibleImages and the label in getPromptText, and it goes into the save and share tap
     * events.
     */
    var promptVisible = false
    /**
     * Read from the from_qualabex argument. It is passed to submitText2ImageTask and stored
     * inverted as isNotFromQualabex in the state.
     */
    var isFromQualabex = false
    /** Which regenerate was asked last: a variant of the image at variantIndex, or the same prompt. */
    var reloadingVariant = false
    var variantIndex = 0

    /**
     * Set by the first save or share attempt and by any denial. Once it is set,
     * requestStoragePermission sends ShowStoragePermissionDialog instead of calling
     * askForPermissions.
     */
    private var permissionRequested = false
    /**
     * The running regenerate coroutine; onCancelGenerationClicked cancels it.
     */
    var imageReloadJob: Job? = null
    /**
     * Set by startPremiumImagesLoading. saveImage's premium branch and both reload paths join it
     * before they read the downloadable lists or build their final state.
     */
    var premiumImagesJob: Job? = null
    /**
     * True while a request started by requestStoragePermission is open. A denial of that request
     * leads to one more requestStoragePermission call, which then shows the dialog.
     */
    private var pendingPermissionRequest = false

    init {
        // Runs before initialize has read any argument, when the lists and collageUrl are still
        // empty, so the array starts empty.
        showVariation = getVisibleImagesFlags()
    }

    /**
     * Opens the feedback survey at its FEELING step once the results have been scrolled through,
     * except for TEXT artwork. Unless forceFeedback is set, a stored resultFeedbackShownKey of
     * true stops it; a failed read counts as not shown. The flag is written after the survey is
     * shown, so unforced calls show it only until that write is stored.
     */
    fun onFinishedScrollingResults(forceFeedback: Boolean) {
        if (viewModelState.artworkType != ArtworkType.TEXT) {
            viewModelScope.launch {
                // The state is read inside the coroutine, so a screen that is still Loading gets
                // no survey.
                val current = viewModelState as? AIResultState.Result ?: return@launch
                if (!forceFeedback) {
                    if (preferences.loadPreference(PreferencesRepositoryImpl.resultFeedbackShownKey, false).getOrNull() == true) {
                        return@launch
                    }
                }
                // The dialog action and the state step change together, so a later
                // onFeedbackResponse sees FEELING.
                sendAction(AIResultAction.ShowResultsFeedbackDialog(ResultSuggestionsStep.FEELING))
                updateState(current.copy(resultSuggestionsStep = ResultSuggestionsStep.FEELING))
                (preferences as PreferencesRepositoryImpl).savePreference(PreferencesRepositoryImpl.resultFeedbackShownKey, true)
                eventLogger.log(UiEvent.ResultFeedbackDisplayed)
            }
        }
    }

    /**
     * ResultFeelingSubmitter gets this view model and the answer, and runs as the body of a new
     * coroutine in viewModelScope.
     */
    fun sendFeedback(resultFeeling: ResultFeeling) {
        viewModelScope.launch(block = ResultFeelingSubmitter(this, resultFeeling))
    }

    /**
     * Steps the survey back one level. SUGGESTION_DETAILS closes the details and returns to
     * SUGGESTIONS, SUGGESTIONS returns to FEELING, and any other step, FEELING or none, leaves the
     * state as it is. A state that is not Result returns at once.
     */
    fun onFeedbackResponse() {
        val current = viewModelState as? AIResultState.Result ?: return
        when (viewModelState.resultSuggestionsStep) {
            ResultSuggestionsStep.SUGGESTIONS -> {
                sendAction(AIResultAction.ShowResultsFeedbackDialog(ResultSuggestionsStep.FEELING))
                updateState(current.copy(resultSuggestionsStep = ResultSuggestionsStep.FEELING))
            }

            ResultSuggestionsStep.SUGGESTION_DETAILS -> {
                // The details are hidden before the SUGGESTIONS dialog is shown again.
                sendAction(AIResultAction.HideSuggestionDetails)
                sendAction(AIResultAction.ShowResultsFeedbackDialog(ResultSuggestionsStep.SUGGESTIONS))
                updateState(current.copy(resultSuggestionsStep = ResultSuggestionsStep.SUGGESTIONS))
            }

            else -> {}
        }
    }

    /**
     * Regenerates with the same prompt. It shows a loading state at once. Then, in imageReloadJob,
     * it resubmits the first result image (non-TEXT) or the text prompt (TEXT), polls the new
     * task, and on completion replaces resultImages, promptImages, seedUrls and collageUrl. Each
     * of the four ways the coroutine returns normally leaves a state with isLoading false.
     */
    fun reloadImages() {
        // Dialogs are closed, zoom is reset and the pager goes to the first page before the
        // loading state is set.
        sendAction(AIResultAction.CloseDialogs)
        sendAction(AIResultAction.ResetZoom)
        sendAction(AIResultAction.ScrollToFirstImage)

        // The state is rebuilt from the fields rather than copied, with isLoading true. The
        // saving, confirmation, failure and inappropriate-content flags are all reset to false.
        updateState(
            AIResultState.Result(
                promptText = getPromptText(),
                prompt = prompt,
                imageUrls = getVisibleImages(),
                seeds = seedUrls,
                showVariation = showVariation,
                pendingOperation = pendingDownload,
                promptVisible = promptVisible,
                isSaving = false,
                showSavedConfirmation = false,
                showFailureWebviewDialog = false,
                showInappropriateContentDialog = false,
                hasStoragePermissions = hasStoragePermissions(),
                aspectRatio = viewModelState.aspectRatio,
                artworkType = viewModelState.artworkType,
                transformationIntensity = viewModelState.transformationIntensity,
                showPublishModal = viewModelState.showPublishModal,
                isLoading = true,
                isPremiumUser = viewModelState.isPremiumUser,
                shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                resultEditImageTitle = viewModelState.resultEditImageTitle,
                resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                isNotFromQualabex = viewModelState.isNotFromQualabex,
            )
        )

        // Kept in imageReloadJob so onCancelGenerationClicked can stop the submission or the
        // polling.
        imageReloadJob = viewModelScope.launch {
            eventLogger.log(
                UiEvent.ReloadButtonTap(
                    taskId.toSensitiveString(),
                    prompt,
                    artworkTypeName(viewModelState.artworkType),
                )
            )
            // An image with neither a url nor a localUrl cannot be resubmitted. When images_url
            // was absent, the split in initialize produces exactly one such entry with an empty
            // url. The error dialog is shown and loading is turned off.
            val firstImage = resultImages.first()
            if (firstImage.url.isNullOrEmpty() && firstImage.localUrl.isNullOrEmpty()) {
                updateState(
                    AIResultState.Result(
                        promptText = getPromptText(),
                        prompt = prompt,
                        imageUrls = getVisibleImages(),
                        seeds = seedUrls,
                        showVariation = showVariation,
                        pendingOperation = pendingDownload,
                        promptVisible = promptVisible,
                        isSaving = false,
                        showSavedConfirmation = false,
                        showFailureWebviewDialog = false,
                        showInappropriateContentDialog = false,
                        hasStoragePermissions = hasStoragePermissions(),
                        aspectRatio = viewModelState.aspectRatio,
                        artworkType = viewModelState.artworkType,
                        transformationIntensity = viewModelState.transformationIntensity,
                        showPublishModal = viewModelState.showPublishModal,
                        isLoading = false,
                        isPremiumUser = viewModelState.isPremiumUser,
                        shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                        resultEditImageTitle = viewModelState.resultEditImageTitle,
                        resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                        resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                        resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                        isNotFromQualabex = viewModelState.isNotFromQualabex,
                    )
                )
                sendAction(AIResultAction.ShowErrorDialog)
                imageReloadJob?.cancel()
                return@launch
            }

            // Non-TEXT artwork goes back through resubmitSketch with the first image (url first,
            // localUrl as fallback) and a null seed. TEXT resubmits the prompt with the aspect
            // ratio and isFromQualabex.
            val generationResult = if (viewModelState.artworkType != ArtworkType.TEXT) {
                resubmitSketchUseCase.resubmitSketch(
                    prompt,
                    resultImages.first().url ?: resultImages.first().localUrl ?: "",
                    viewModelState.aspectRatio,
                    viewModelState.transformationIntensity,
                    null,
                )
            } else {
                aiService.submitText2ImageTask(prompt, viewModelState.aspectRatio, isFromQualabex)
            }

            val submission = when (generationResult) {
                is Either.Error -> {
                    // DEPRECATED_API sends the update-app dialog, and every other error category
                    // sends the generic error dialog. In both cases the current Result is copied
                    // with isLoading false and the coroutine stops.
                    if (generationResult.error.category == ReminiError.Category.DEPRECATED_API) {
                        sendAction(AIResultAction.ShowUpdateAppDialog)
                    } else {
                        sendAction(AIResultAction.ShowErrorDialog)
                    }
                    updateState((viewModelState as AIResultState.Result).copy(isLoading = false))
                    return@launch
                }

                is Either.Success -> generationResult.value
            }
            // The submission is either a TaskSubmission, whose id is used, or a plain String id.
            // Anything else leaves taskId empty. taskId is stored on the view model before polling
            // starts, and the fetcher below receives the view model, not an id.
            taskId = if (submission is TaskSubmission) {
                submission.id
            } else {
                submission as? String ?: ""
            }

            // A fixed two-second wait comes before polling starts.
            delay(2000L)
            // Polling is handed to retryWithBackoff with the fetcher, filter and handler objects;
            // the fetcher and the handler get this view model. Its result is an Either whose
            // success value may be null, and a null value or a missing status counts as unfinished
            // through the ?: 0 default.
            val taskResult = retryWithBackoff(
                150,
                2000L,
                3000L,
                1.0,
                ReloadImagesFetcher(this@AIResultViewModel)::invoke,
                ReloadImagesFilter::invoke,
                ReloadImagesHandler(this@AIResultViewModel)::invoke,
            )
            // The loading dialog is hidden before the outcome is checked, so it is hidden on
            // success and on failure.
            sendAction(AIResultAction.HideLoadingDialog)

            // Status 2 means the generation task has completed.
            if (taskResult is Either.Success && (taskResult.value?.status ?: 0) == 2) {
                // All four fields come from the same outputImages: url for results, promptUrl for
                // prompt images, the non-null seeds, and the collage url or empty. For example,
                // four outputs with one missing its seed give 4 result images, 4 prompt images and
                // 3 seeds.
                resultImages = taskResult.value?.result?.outputImages?.map { AIResultState.ResultImage(it.url, null) }
                    ?: emptyList()
                promptImages = taskResult.value?.result?.outputImages
                    ?.map { AIResultState.ResultImage(it.promptUrl, null) } ?: emptyList()
                seedUrls = taskResult.value?.result?.outputImages?.mapNotNull { it.seed } ?: emptyList()
                collageUrl = taskResult.value?.result?.collage?.url ?: ""
                // For a premium user a new premiumImagesJob starts and is joined, so the state
                // below is built only after it finishes. A non-premium user starts nothing, and
                // the join then waits on whatever job the field already holds.
                startPremiumImagesLoading(viewModelState.isPremiumUser)
                premiumImagesJob?.join()
                // imageUrls comes from getVisibleImages, so if the prompt images were being shown,
                // the new prompt images are shown.
                updateState(
                    AIResultState.Result(
                        promptText = getPromptText(),
                        prompt = prompt,
                        imageUrls = getVisibleImages(),
                        seeds = seedUrls,
                        showVariation = showVariation,
                        pendingOperation = pendingDownload,
                        promptVisible = promptVisible,
                        isSaving = false,
                        showSavedConfirmation = false,
                        showFailureWebviewDialog = false,
                        showInappropriateContentDialog = false,
                        hasStoragePermissions = hasStoragePermissions(),
                        aspectRatio = viewModelState.aspectRatio,
                        artworkType = viewModelState.artworkType,
                        transformationIntensity = viewModelState.transformationIntensity,
                        showPublishModal = viewModelState.showPublishModal,
                        isLoading = false,
                        isPremiumUser = viewModelState.isPremiumUser,
                        shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                        resultEditImageTitle = viewModelState.resultEditImageTitle,
                        resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                        resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                        resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                        isNotFromQualabex = viewModelState.isNotFromQualabex,
                    )
                )
                return@launch
            }

            // Reached when polling returns an error or ends without status 2. The error dialog is
            // shown and the previous image lists stay, with loading off.
            sendAction(AIResultAction.ShowErrorDialog)
            updateState(
                AIResultState.Result(
                    promptText = getPromptText(),
                    prompt = prompt,
                    imageUrls = getVisibleImages(),
                    seeds = seedUrls,
                    showVariation = showVariation,
                    pendingOperation = pendingDownload,
                    promptVisible = promptVisible,
                    isSaving = false,
                    showSavedConfirmation = false,
                    showFailureWebviewDialog = false,
                    showInappropriateContentDialog = false,
                    hasStoragePermissions = hasStoragePermissions(),
                    aspectRatio = viewModelState.aspectRatio,
                    artworkType = viewModelState.artworkType,
                    transformationIntensity = viewModelState.transformationIntensity,
                    showPublishModal = viewModelState.showPublishModal,
                    isLoading = false,
                    isPremiumUser = viewModelState.isPremiumUser,
                    shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                    resultEditImageTitle = viewModelState.resultEditImageTitle,
                    resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                    resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                    resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                    isNotFromQualabex = viewModelState.isNotFromQualabex,
                )
            )
        }
    }

    /**
     * Regenerates a variant of the visible image at index with that image's seed. Like
     * reloadImages, it shows loading, runs in imageReloadJob, submits, sets taskId, polls and
     * replaces the lists. It differs in its two guards, in passing the seed, and in which image it
     * sends.
     */
    fun reloadVariantImages(index: Int) {
        val current = viewModelState as AIResultState.Result
        // An index past the visible pages returns silently. With 3 images and a collage, imageUrls
        // has 4 entries, so index 4 returns here and index 3 goes on to the seed check.
        if (index >= current.imageUrls.size) return
        // Images without a seed were dropped from seedUrls, so an index past it (such as the
        // collage's) has no seed.
        val seed: String? = seedUrls.getOrNull(index)
        if (seed == null) return

        sendAction(AIResultAction.CloseDialogs)
        sendAction(AIResultAction.ResetZoom)
        sendAction(AIResultAction.ScrollToFirstImage)

        updateState(
            AIResultState.Result(
                promptText = getPromptText(),
                prompt = prompt,
                imageUrls = getVisibleImages(),
                seeds = seedUrls,
                showVariation = showVariation,
                pendingOperation = pendingDownload,
                promptVisible = promptVisible,
                isSaving = false,
                showSavedConfirmation = false,
                showFailureWebviewDialog = false,
                showInappropriateContentDialog = false,
                hasStoragePermissions = hasStoragePermissions(),
                aspectRatio = viewModelState.aspectRatio,
                artworkType = viewModelState.artworkType,
                transformationIntensity = viewModelState.transformationIntensity,
                showPublishModal = viewModelState.showPublishModal,
                isLoading = true,
                isPremiumUser = viewModelState.isPremiumUser,
                shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                resultEditImageTitle = viewModelState.resultEditImageTitle,
                resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                isNotFromQualabex = viewModelState.isNotFromQualabex,
            )
        )

        imageReloadJob = viewModelScope.launch {
            eventLogger.log(
                UiEvent.ReloadButtonTap(
                    taskId.toSensitiveString(),
                    prompt,
                    artworkTypeName(current.artworkType),
                )
            )

            // Non-TEXT artwork resubmits the first result image together with the chosen seed.
            // TEXT calls submitVariant with the image at index, the prompt and the seed.
            val generationResult = if (viewModelState.artworkType != ArtworkType.TEXT) {
                resubmitSketchUseCase.resubmitSketch(
                    prompt,
                    resultImages.firstOrNull()?.url ?: resultImages.firstOrNull()?.localUrl ?: "",
                    viewModelState.aspectRatio,
                    viewModelState.transformationIntensity,
                    seed,
                )
            } else {
                aiService.submitVariant(
                    resultImages[index].url ?: resultImages[index].localUrl ?: "",
                    viewModelState.aspectRatio,
                    prompt,
                    seed,
                )
            }

            // Error handling and the taskId rule are the same as in reloadImages.
            val submission = when (generationResult) {
                is Either.Error -> {
                    if (generationResult.error.category == ReminiError.Category.DEPRECATED_API) {
                        sendAction(AIResultAction.ShowUpdateAppDialog)
                    } else {
                        sendAction(AIResultAction.ShowErrorDialog)
                    }
                    updateState((viewModelState as AIResultState.Result).copy(isLoading = false))
                    return@launch
                }

                is Either.Success -> generationResult.value
            }
            taskId = if (submission is TaskSubmission) {
                submission.id
            } else {
                submission as? String ?: ""
            }

            delay(2000L)
            // Same polling as reloadImages, with the variant fetcher, filter and handler.
            val taskResult = retryWithBackoff(
                150,
                2000L,
                3000L,
                1.0,
                ReloadVariantImagesFetcher(this@AIResultViewModel)::invoke,
                ReloadVariantImagesFilter::invoke,
                ReloadVariantImagesHandler(this@AIResultViewModel)::invoke,
            )
            sendAction(AIResultAction.HideLoadingDialog)

            // Status 2 means the generation task has completed.
            if (taskResult is Either.Success && (taskResult.value?.status ?: 0) == 2) {
                // The new task's outputs replace the whole lists, so every page changes, not only
                // the one at index.
                resultImages = taskResult.value?.result?.outputImages?.map { AIResultState.ResultImage(it.url, null) }
                    ?: emptyList()
                promptImages = taskResult.value?.result?.outputImages
                    ?.map { AIResultState.ResultImage(it.promptUrl, null) } ?: emptyList()
                seedUrls = taskResult.value?.result?.outputImages?.mapNotNull { it.seed } ?: emptyList()
                collageUrl = taskResult.value?.result?.collage?.url ?: ""
                startPremiumImagesLoading(viewModelState.isPremiumUser)
                // Same premium join as in reloadImages, so downloadable counterparts are ready
                // before the final state.
                premiumImagesJob?.join()
                updateState(
                    AIResultState.Result(
                        promptText = getPromptText(),
                        prompt = prompt,
                        imageUrls = getVisibleImages(),
                        seeds = seedUrls,
                        showVariation = showVariation,
                        pendingOperation = pendingDownload,
                        promptVisible = promptVisible,
                        isSaving = false,
                        showSavedConfirmation = false,
                        showFailureWebviewDialog = false,
                        showInappropriateContentDialog = false,
                        hasStoragePermissions = hasStoragePermissions(),
                        aspectRatio = viewModelState.aspectRatio,
                        artworkType = viewModelState.artworkType,
                        transformationIntensity = viewModelState.transformationIntensity,
                        showPublishModal = viewModelState.showPublishModal,
                        isLoading = false,
                        isPremiumUser = viewModelState.isPremiumUser,
                        shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                        resultEditImageTitle = viewModelState.resultEditImageTitle,
                        resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                        resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                        resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                        isNotFromQualabex = viewModelState.isNotFromQualabex,
                    )
                )
                return@launch
            }

            sendAction(AIResultAction.ShowErrorDialog)
            updateState(
                AIResultState.Result(
                    promptText = getPromptText(),
                    prompt = prompt,
                    imageUrls = getVisibleImages(),
                    seeds = seedUrls,
                    showVariation = showVariation,
                    pendingOperation = pendingDownload,
                    promptVisible = promptVisible,
                    isSaving = false,
                    showSavedConfirmation = false,
                    showFailureWebviewDialog = false,
                    showInappropriateContentDialog = false,
                    hasStoragePermissions = hasStoragePermissions(),
                    aspectRatio = viewModelState.aspectRatio,
                    artworkType = viewModelState.artworkType,
                    transformationIntensity = viewModelState.transformationIntensity,
                    showPublishModal = viewModelState.showPublishModal,
                    isLoading = false,
                    isPremiumUser = viewModelState.isPremiumUser,
                    shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                    resultEditImageTitle = viewModelState.resultEditImageTitle,
                    resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                    resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                    resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                    isNotFromQualabex = viewModelState.isNotFromQualabex,
                )
            )
        }
    }

    /**
     * Saves the image at index, given by its shown url, to the gallery. The request goes into
     * pendingDownload first so a later permission grant can replay it. The tap event is logged
     * only when fromSaveButton is set, and replays leave it off. With permission, a premium user
     * saves a downloadable counterpart at once, a free user sees the save dialog while
     * shouldShowSaveDialog is true, and otherwise FreeUserSaveTask runs with dontAskAgain false.
     */
    fun saveImage(index: Int, url: String, isLocalImage: Boolean, fromSaveButton: Boolean) {
        pendingDownload = PendingImageOperation(index, url, ImageOperationType.SAVING, isLocalImage)
        if (fromSaveButton) {
            eventLogger.log(
                UiEvent.SaveImageButtonTap(
                    taskId.toSensitiveString(),
                    null,
                    null,
                    index,
                    EntryPoint.AFTER_INFERENCE,
                    promptVisible,
                    artworkTypeName(viewModelState.artworkType),
                )
            )
        }
        if (hasStoragePermissions()) {
            if (viewModelState.isPremiumUser) {
                // The premium branch runs on the IO dispatcher because the local copy in
                // saveImageInGallery uses blocking streams.
                viewModelScope.launch(Dispatchers.IO) {
                    // The pending operation is recorded in the state, with saving off, before the
                    // wait on premiumImagesJob.
                    updateState(viewModelState.withSaving(false, pendingDownload))
                    premiumImagesJob?.join()
                    // Saved images come from the downloadable counterpart of the shown image, when there is one.
                    val imageUrl = if (isLocalImage) {
                        url
                    } else if (resultImages.map { it.resolvedUrl() }.indexOf(url) != -1) {
                        downloadableResultImages
                            .getOrNull(resultImages.map { it.resolvedUrl() }.indexOf(url))?.resolvedUrl()
                    } else if (promptImages.map { it.resolvedUrl() }.indexOf(url) == -1) {
                        url
                    } else {
                        downloadablePromptImages
                            .getOrNull(promptImages.map { it.resolvedUrl() }.indexOf(url))?.resolvedUrl()
                    }
                    if (imageUrl != null) {
                        saveImageInGallery(
                            imageUrl,
                            isLocalImage,
                            ImageSaveClickHandler(this@AIResultViewModel, index)::invoke,
                        )
                    } else {
                        // No counterpart was found. The save is dropped, pendingDownload is
                        // cleared and saving is turned off, with no error shown.
                        pendingDownload = null
                        updateState(viewModelState.withSaving(false, null))
                    }
                }
            } else if (viewModelState.shouldShowSaveDialog) {
                // The dialog's confirm goes to onConfirmSaveImageWithLogo and its dismiss to
                // onDismissSaveImage.
                sendAction(AIResultAction.ShowSaveDialog)
            } else {
                viewModelScope.launch(block = FreeUserSaveTask(this, false))
            }
        } else {
            // Without permission, the request stays in pendingDownload until onPermissionGranted
            // replays it.
            requestStoragePermission()
        }
        // Set after the request above, so the first call reaches askForPermissions and later calls
        // get the dialog.
        permissionRequested = true
    }

    /**
     * The save-with-logo dialog's confirm: a free user saves the image with the logo; with "Don't
     * ask again" checked the dialog is not shown again.
     */
    fun onConfirmSaveImageWithLogo(dontAskAgain: Boolean) {
        viewModelScope.launch(block = FreeUserSaveTask(this, dontAskAgain))
    }

    /**
     * Shares the image at index. Like saveImage, it parks the request in pendingDownload, here
     * with the Context that the replay needs, and logs only when fromShareButton is set. With
     * permission, the given url is first saved into the gallery, and ImageShareIntentHandler is
     * called with the saved uri. There is no premium or save-dialog branch, so the url is used as
     * given.
     */
    fun shareImage(context: Context, index: Int, url: String, isLocalImage: Boolean, fromShareButton: Boolean) {
        pendingDownload = PendingImageOperation(index, url, ImageOperationType.SHARING, isLocalImage, context)
        if (fromShareButton) {
            eventLogger.log(
                UiEvent.ShareImageButtonTap(
                    taskId.toSensitiveString(),
                    null,
                    null,
                    index,
                    EntryPoint.AFTER_INFERENCE,
                    promptVisible,
                    artworkTypeName(viewModelState.artworkType),
                )
            )
        }
        if (hasStoragePermissions()) {
            // On the IO dispatcher for the same blocking copy as in saveImage.
            viewModelScope.launch(Dispatchers.IO) {
                saveImageInGallery(
                    url,
                    isLocalImage,
                    ImageShareIntentHandler(context, this@AIResultViewModel, index)::invoke,
                )
            }
        } else {
            requestStoragePermission()
        }
        permissionRequested = true
    }

    /**
     * Launches two coroutines. The first reads and decodes the navigation arguments into the
     * fields, logs ResultScreenDisplayed, builds the first Result state and may show the tutorial.
     * The second collects the upgrade flow for as long as viewModelScope lives and hands each
     * value to LoadingStateUpdater; collectLatest cancels the handling of a value when a newer one
     * arrives.
     */
    override fun initialize() {
        viewModelScope.launch {
            // Navigation arguments are URL-encoded and use placeholders for missing values and '%'.
            taskId = (savedStateHandle.get<String>("task_id") ?: "").replace("$[NOINFO]$", "")
            taskId = URLDecoder.decode(taskId, "UTF-8")
            prompt = (savedStateHandle.get<String>("prompt") ?: "").replace("$[NOINFO]$", "")
            // PERCENT is restored after URLDecoder.decode, so the restored '%' is never read as an
            // escape. The decode also turns '+' into a space.
            prompt = URLDecoder.decode(prompt, "UTF-8").replace("$[PERCENT]$", "%")
            // Here an absent value defaults to the placeholder itself, which the replace also
            // turns into an empty string.
            styles = (savedStateHandle.get<String>("styles") ?: "$[NOINFO]$").replace("$[NOINFO]$", "")
            styles = URLDecoder.decode(styles, "UTF-8").replace("$[PERCENT]$", "%")
            prompt = (savedStateHandle.get<String>("prompt") ?: "$[NOINFO]$").replace("$[NOINFO]$", "")
            prompt = URLDecoder.decode(prompt, "UTF-8").replace("$[PERCENT]$", "%")
            // An absent artwork_type is parsed as "text".
            val artworkType = parseArtworkType(savedStateHandle.get<String>("artwork_type") ?: "text")
            val intensityName = savedStateHandle.get<String>("transformation_intensity") ?: "medium"
            // Matching ignores case under the root locale, so "Strong" gives STRONG. Any unknown
            // name, like an absent one, gives MEDIUM.
            val transformationIntensity = when (intensityName.lowercase(Locale.ROOT)) {
                "medium" -> TransformationIntensity.MEDIUM
                "strong" -> TransformationIntensity.STRONG
                "soft" -> TransformationIntensity.SOFT
                "lighter" -> TransformationIntensity.LIGHTER
                else -> TransformationIntensity.MEDIUM
            }
            // The argument is split on the APPDELIMIT placeholder, and each entry gets a null
            // localUrl. An absent argument becomes an empty string, which splits into one entry
            // with an empty url rather than an empty list.
            resultImages = (savedStateHandle.get<String>("images_url") ?: "$[NOINFO]$")
                .replace("$[NOINFO]$", "")
                .split("$[APPDELIMIT]$")
                .map { AIResultState.ResultImage(it, null) }
            promptImages = (savedStateHandle.get<String>("prompt_images_url") ?: "$[NOINFO]$")
                .replace("$[NOINFO]$", "")
                .split("$[APPDELIMIT]$")
                .map { AIResultState.ResultImage(it, null) }
            // Empty when absent, which means no collage page.
            collageUrl = (savedStateHandle.get<String>("collage_url") ?: "$[NOINFO]$").replace("$[NOINFO]$", "")
            // Unlike after a regenerate, these seeds are not filtered, so an empty piece stays in
            // the list.
            seedUrls = (savedStateHandle.get<String>("seed_url") ?: "$[NOINFO]$")
                .replace("$[NOINFO]$", "")
                .split("$[APPDELIMIT]$")
            // toBoolean is true only for "true" in any letter case, so an absent argument gives
            // false.
            isFromQualabex = (savedStateHandle.get<String>("from_qualabex") ?: "$[NOINFO]$")
                .replace("$[NOINFO]$", "")
                .toBoolean()

            // A null url is logged as an empty string.
            val imageUrls = resultImages.map { it.url ?: "" }
            eventLogger.log(
                UiEvent.ResultScreenDisplayed(
                    artworkTypeName(artworkType),
                    taskId.toSensitiveString(),
                    prompt,
                    imageUrls,
                )
            )
            // An absent aspect_ratio parses the text of AspectRatio.VERTICAL, which makes that the
            // default.
            val aspectRatio = parseAspectRatio(
                savedStateHandle.get<String>("aspect_ratio") ?: aspectRatioName(AspectRatio.VERTICAL)
            )
            // Recomputed now that the lists and the collage are known.
            showVariation = getVisibleImagesFlags()

            val promptText = getPromptText()
            val currentPrompt = prompt
            val visibleImages = getVisibleImages()
            val seeds = seedUrls
            val variationFlags = showVariation
            val pendingOperation = pendingDownload
            val isPromptVisible = promptVisible
            val hasPermissions = hasStoragePermissions()
            // Suspends until observeUpgrade emits. Its first value sets isPremiumUser in the first
            // state, and the second coroutine follows later values.
            val isPremiumUser = upgradeRepository.observeUpgrade().first()
            // True unless saveDialogShownKey reads as true, so a failed read shows the dialog.
            val shouldShowSaveDialog =
                preferences.loadPreference(PreferencesRepositoryImpl.saveDialogShownKey, false).getOrNull() != true

            // The first Result state. Dialog and saving flags start false, and the four title
            // fields take appConfiguration's phone, name, region and locale values as they stand.
            updateState(
                AIResultState.Result(
                    promptText = promptText,
                    prompt = currentPrompt,
                    imageUrls = visibleImages,
                    seeds = seeds,
                    showVariation = variationFlags,
                    pendingOperation = pendingOperation,
                    promptVisible = isPromptVisible,
                    isSaving = false,
                    showSavedConfirmation = false,
                    showFailureWebviewDialog = false,
                    showInappropriateContentDialog = false,
                    hasStoragePermissions = hasPermissions,
                    aspectRatio = aspectRatio,
                    artworkType = artworkType,
                    transformationIntensity = transformationIntensity,
                    showPublishModal = false,
                    isLoading = false,
                    isPremiumUser = isPremiumUser,
                    shouldShowSaveDialog = shouldShowSaveDialog,
                    resultEditImageTitle = appConfiguration.phone,
                    resultGetVariationsTitle = appConfiguration.name,
                    resultResubmitPromptTitle = appConfiguration.region,
                    resultUseAsReferenceImageTitle = appConfiguration.locale,
                    isNotFromQualabex = !isFromQualabex,
                )
            )

            // The tutorial is sent 250 ms after the first state while resultTutorialShownKey is
            // not stored as true. This coroutine does not write that key.
            if (preferences.loadPreference(PreferencesRepositoryImpl.resultTutorialShownKey, false).getOrNull() != true) {
                delay(250L)
                sendAction(AIResultAction.ShowTutorial)
            }
        }
        viewModelScope.launch {
            upgradeRepository.observeUpgrade().collectLatest(LoadingStateUpdater(this@AIResultViewModel)::invoke)
        }
    }

    /**
     * Marks the permission as asked. If the denied request came from requestStoragePermission, it
     * calls that again, and because permissionRequested is now true, the call sends
     * ShowStoragePermissionDialog. The pending flag is then cleared, so a later denial without a
     * new request does nothing more.
     */
    override fun onPermissionDenied(requiredPermission: RequiredPermission) {
        permissionRequested = true
        if (pendingPermissionRequest) {
            requestStoragePermission()
        }
        pendingPermissionRequest = false
    }

    /**
     * Replays the parked operation with the button flags off, so no second tap event is logged. A
     * SHARING request without a Context does nothing. Other operation types rebuild the state from
     * the fields, which refreshes hasStoragePermissions. With nothing parked, only
     * PermissionGranted is sent.
     */
    override fun onPermissionGranted(requiredPermission: RequiredPermission) {
        sendAction(AIResultAction.PermissionGranted)

        pendingDownload?.let { request ->
            when (request.processImageTaskType) {
                ImageOperationType.SHARING -> request.context?.let { context ->
                    shareImage(context, request.index, request.url, request.isLocal, false)
                }

                ImageOperationType.SAVING -> saveImage(request.index, request.url, request.isLocal, false)

                else -> updateState(
                    AIResultState.Result(
                        promptText = getPromptText(),
                        prompt = prompt,
                        imageUrls = getVisibleImages(),
                        seeds = seedUrls,
                        showVariation = showVariation,
                        pendingOperation = pendingDownload,
                        promptVisible = promptVisible,
                        isSaving = false,
                        showSavedConfirmation = false,
                        showFailureWebviewDialog = false,
                        showInappropriateContentDialog = false,
                        hasStoragePermissions = hasStoragePermissions(),
                        aspectRatio = viewModelState.aspectRatio,
                        artworkType = viewModelState.artworkType,
                        transformationIntensity = viewModelState.transformationIntensity,
                        showPublishModal = viewModelState.showPublishModal,
                        isLoading = viewModelState.isLoading,
                        isPremiumUser = viewModelState.isPremiumUser,
                        shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                        resultEditImageTitle = viewModelState.resultEditImageTitle,
                        resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                        resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                        resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                        isNotFromQualabex = viewModelState.isNotFromQualabex,
                    )
                )
            }
        }
    }

    /**
     * On the first call, while permissionRequested is false, it marks a request as pending and
     * calls askForPermissions. Once any attempt or denial has set permissionRequested,
     * ShowStoragePermissionDialog is sent instead.
     */
    fun requestStoragePermission() {
        if (permissionRequested) {
            sendAction(AIResultAction.ShowStoragePermissionDialog)
        } else {
            pendingPermissionRequest = true
            askForPermissions(STORAGE_PERMISSION, true)
        }
    }

    /**
     * For a premium user, runs WatermarkImagesLoader.load in a new coroutine and keeps it in
     * premiumImagesJob so saves and reloads can join it.
     */
    fun startPremiumImagesLoading(isPremiumUser: Boolean) {
        if (isPremiumUser) {
            premiumImagesJob = viewModelScope.launch { WatermarkImagesLoader(this@AIResultViewModel).load() }
        }
    }

    /**
     * A failed read or a value that is not Boolean counts as false.
     */
    suspend fun hasSavedImageBefore(): Boolean =
        preferences.loadPreference(PreferencesRepositoryImpl.imageSavedKey, false).getOrNull() as? Boolean ?: false

    /**
     * Copies a local image, or downloads a remote one, into a new gallery entry and reports
     * progress through the state. It first sets isSaving, waits 250 ms, and asks uriFactory for a
     * JPG destination; the byte size is passed when it can be read. Success ends with
     * showSavedConfirmation true and onSaved called with the destination uri. A download error
     * deletes that uri, and a destination error only resets the state.
     */
    suspend fun saveImageInGallery(url: String, isLocalImage: Boolean, onSaved: ((String) -> Unit)?) {
        // Handles one progress value. Loading keeps isSaving true, and Loaded calls onSaved before
        // building the confirmation state. An error passes the destination to deleteUriUseCase,
        // turns saving off and logs SaveImageFailed.
        suspend fun processResult(
            destinationUri: String,
            result: Either<ReminiError, ProgressResult<Float, MediaItem.ImageAsset>>,
        ) {
            when (result) {
                is Either.Success -> {
                    // Cleared before the state is built, so pendingOperation in the new state is
                    // null, also while Loading.
                    pendingDownload = null
                    val state = when (result.value) {
                        is ProgressResult.Loading -> AIResultState.Result(
                            promptText = getPromptText(),
                            prompt = prompt,
                            imageUrls = getVisibleImages(),
                            seeds = seedUrls,
                            showVariation = showVariation,
                            pendingOperation = pendingDownload,
                            promptVisible = promptVisible,
                            isSaving = true,
                            showSavedConfirmation = false,
                            showFailureWebviewDialog = false,
                            showInappropriateContentDialog = false,
                            hasStoragePermissions = hasStoragePermissions(),
                            aspectRatio = viewModelState.aspectRatio,
                            artworkType = viewModelState.artworkType,
                            transformationIntensity = viewModelState.transformationIntensity,
                            showPublishModal = viewModelState.showPublishModal,
                            isLoading = viewModelState.isLoading,
                            isPremiumUser = viewModelState.isPremiumUser,
                            shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                            resultEditImageTitle = viewModelState.resultEditImageTitle,
                            resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                            resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                            resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                            isNotFromQualabex = viewModelState.isNotFromQualabex,
                        )

                        is ProgressResult.Loaded -> {
                            // onSaved runs before updateState, so a share handler gets the uri
                            // before the confirmation appears.
                            onSaved?.invoke(destinationUri)
                            AIResultState.Result(
                                promptText = getPromptText(),
                                prompt = prompt,
                                imageUrls = getVisibleImages(),
                                seeds = seedUrls,
                                showVariation = showVariation,
                                pendingOperation = pendingDownload,
                                promptVisible = promptVisible,
                                isSaving = false,
                                showSavedConfirmation = true,
                                showFailureWebviewDialog = false,
                                showInappropriateContentDialog = false,
                                hasStoragePermissions = hasStoragePermissions(),
                                aspectRatio = viewModelState.aspectRatio,
                                artworkType = viewModelState.artworkType,
                                transformationIntensity = viewModelState.transformationIntensity,
                                showPublishModal = viewModelState.showPublishModal,
                                isLoading = viewModelState.isLoading,
                                isPremiumUser = viewModelState.isPremiumUser,
                                shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                                resultEditImageTitle = viewModelState.resultEditImageTitle,
                                resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                                resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                                resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                                isNotFromQualabex = viewModelState.isNotFromQualabex,
                            )
                        }
                    }
                    updateState(state)
                }

                is Either.Error -> {
                    pendingDownload = null
                    // The gallery entry created for this save is passed to deleteUriUseCase.
                    deleteUriUseCase(destinationUri)
                    updateState(
                        AIResultState.Result(
                            promptText = getPromptText(),
                            prompt = prompt,
                            imageUrls = getVisibleImages(),
                            seeds = seedUrls,
                            showVariation = showVariation,
                            pendingOperation = pendingDownload,
                            promptVisible = promptVisible,
                            isSaving = false,
                            showSavedConfirmation = false,
                            showFailureWebviewDialog = false,
                            showInappropriateContentDialog = false,
                            hasStoragePermissions = hasStoragePermissions(),
                            aspectRatio = viewModelState.aspectRatio,
                            artworkType = viewModelState.artworkType,
                            transformationIntensity = viewModelState.transformationIntensity,
                            showPublishModal = viewModelState.showPublishModal,
                            isLoading = viewModelState.isLoading,
                            isPremiumUser = viewModelState.isPremiumUser,
                            shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                            resultEditImageTitle = viewModelState.resultEditImageTitle,
                            resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                            resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                            resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                            isNotFromQualabex = viewModelState.isNotFromQualabex,
                        )
                    )
                    eventLogger.log(UiEvent.SaveImageFailed(EntryPoint.RESULT_SCREEN))
                }
            }
        }

        // Saving shows in the state before the destination is created.
        updateState(
            AIResultState.Result(
                promptText = getPromptText(),
                prompt = prompt,
                imageUrls = getVisibleImages(),
                seeds = seedUrls,
                showVariation = showVariation,
                pendingOperation = pendingDownload,
                promptVisible = promptVisible,
                isSaving = true,
                showSavedConfirmation = false,
                showFailureWebviewDialog = false,
                showInappropriateContentDialog = false,
                hasStoragePermissions = hasStoragePermissions(),
                aspectRatio = viewModelState.aspectRatio,
                artworkType = viewModelState.artworkType,
                transformationIntensity = viewModelState.transformationIntensity,
                showPublishModal = viewModelState.showPublishModal,
                isLoading = viewModelState.isLoading,
                isPremiumUser = viewModelState.isPremiumUser,
                shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                resultEditImageTitle = viewModelState.resultEditImageTitle,
                resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                isNotFromQualabex = viewModelState.isNotFromQualabex,
            )
        )
        delay(250L)

        // The entry is named by the current time in milliseconds, as text.
        val displayName = System.currentTimeMillis().toString()
        // Local images skip the size lookup, and a failed lookup also passes null.
        val imageSize = if (isLocalImage) null else remoteImagesRepository.getImageByteSize(url).getOrNull()
        val destinationResult = uriFactory.createGalleryImageUri(displayName, ImageFormat.JpgFormat, imageSize)

        if (destinationResult is Either.Success) {
            val destinationUri = destinationResult.value
            if (isLocalImage) {
                // Local images are copied straight into the gallery entry.
                val destination = Uri.parse(destinationUri)
                val inputStream = DawnApp.appContext.contentResolver.openInputStream(Uri.parse(url))!!
                inputStream.use { input ->
                    DawnApp.appContext.contentResolver.openOutputStream(destination, "w").use { output ->
                        if (output != null) {
                            // Copies in 4096-byte chunks until read returns -1; for example, a
                            // 10000-byte image takes reads of 4096, 4096 and 1808 bytes. Nothing
                            // is written when openOutputStream gives null.
                            val buffer = ByteArray(4096)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                            }
                            output.flush()
                        }
                    }
                }
                inputStream.close()
                // A local copy is reported as a finished Loaded result carrying an ImageAsset at
                // the destination, so it goes through the same handling as a download.
                processResult(
                    destinationUri,
                    Either.Success(
                        ProgressResult.Loaded(
                            MediaItem.ImageAsset(destinationUri, null, Date(System.currentTimeMillis()))
                        )
                    ),
                )
            } else {
                // processResult handles each emission of the download flow; collectLatest drops
                // the handling of a value when a newer one arrives.
                remoteImagesRepository.download(url, destinationUri).collectLatest {
                    processResult(destinationUri, it)
                }
            }
        }

        // No destination could be created. Nothing is deleted, pendingDownload is cleared and the
        // state is rebuilt with saving off, and no failure event is logged.
        if (destinationResult is Either.Error) {
            pendingDownload = null
            updateState(
                AIResultState.Result(
                    promptText = getPromptText(),
                    prompt = prompt,
                    imageUrls = getVisibleImages(),
                    seeds = seedUrls,
                    showVariation = showVariation,
                    pendingOperation = pendingDownload,
                    promptVisible = promptVisible,
                    isSaving = false,
                    showSavedConfirmation = false,
                    showFailureWebviewDialog = false,
                    showInappropriateContentDialog = false,
                    hasStoragePermissions = hasStoragePermissions(),
                    aspectRatio = viewModelState.aspectRatio,
                    artworkType = viewModelState.artworkType,
                    transformationIntensity = viewModelState.transformationIntensity,
                    showPublishModal = viewModelState.showPublishModal,
                    isLoading = viewModelState.isLoading,
                    isPremiumUser = viewModelState.isPremiumUser,
                    shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                    resultEditImageTitle = viewModelState.resultEditImageTitle,
                    resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                    resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                    resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                    isNotFromQualabex = viewModelState.isNotFromQualabex,
                )
            )
        }
    }

    /**
     * While loading, asks whether to discard. With the inappropriate-content dialog open, closes
     * that dialog and stays. Otherwise, including a state that is not Result, navigates back.
     */
    fun onBackCalled() {
        viewModelScope.launch {
            val state = viewModelState
            val current = state as? AIResultState.Result
            if (state.isLoading) {
                sendAction(AIResultAction.ShowDiscardDialog)
            } else if (current == null || !current.showInappropriateContentDialog) {
                navigationManager.navigateBack(false)
            } else {
                sendAction(AIResultAction.CloseDialogs)
                updateState(current.copy(showInappropriateContentDialog = false))
            }
        }
    }

    /** The publish button: asks with the publish dialog (OnPublishClicked). */
    fun onPublishClicked() = OnPublishClicked(this).run()

    /** The info button: forces the feedback step (OnInfoPressedReference). */
    fun onInfoClicked() = OnInfoPressedReference(this)()

    /** Regenerate with the same prompt (OnReloadPromptPressedReference). */
    fun onResubmitClicked() = OnReloadPromptPressedReference(this)()

    /** Regenerate a variant of the image at index (OnReloadVariantPressedReference). */
    fun onVariationClicked(index: Int) = OnReloadVariantPressedReference(this)(index)

    /** A shown image failed to load: the error dialog (OnErrorImageLoadingReference). */
    fun onImageLoadFailed() = OnErrorImageLoadingReference(this)()

    /** Once the reload dialog was seen (confirmed or dismissed), regenerate starts without it; a failed read counts as not seen. */
    suspend fun hasSeenReloadImagesDialog(): Boolean =
        preferences.loadPreference(PreferencesRepositoryImpl.seenReloadImagesDialogKey, false).getOrNull() as? Boolean ?: false

    /** The not-ready notice's confirm after publishing was confirmed: hides the modal (confirmPublishClicked). */
    fun onConfirmPublishClicked() {
        viewModelScope.launch { confirmPublishClicked() }
    }

    /**
     * Sends PublishDismissed, rebuilds the state with showPublishModal false, and then stores
     * seenPublishDialogKey as true.
     */
    fun onDismissPublishClicked() {
        viewModelScope.launch {
            sendAction(AIResultAction.PublishDismissed)
            updateState(
                AIResultState.Result(
                    promptText = getPromptText(),
                    prompt = prompt,
                    imageUrls = getVisibleImages(),
                    seeds = seedUrls,
                    showVariation = showVariation,
                    pendingOperation = pendingDownload,
                    promptVisible = promptVisible,
                    isSaving = false,
                    showSavedConfirmation = false,
                    showFailureWebviewDialog = false,
                    showInappropriateContentDialog = false,
                    hasStoragePermissions = hasStoragePermissions(),
                    aspectRatio = viewModelState.aspectRatio,
                    artworkType = viewModelState.artworkType,
                    transformationIntensity = viewModelState.transformationIntensity,
                    showPublishModal = false,
                    isLoading = viewModelState.isLoading,
                    isPremiumUser = viewModelState.isPremiumUser,
                    shouldShowSaveDialog = viewModelState.shouldShowSaveDialog,
                    resultEditImageTitle = viewModelState.resultEditImageTitle,
                    resultGetVariationsTitle = viewModelState.resultGetVariationsTitle,
                    resultResubmitPromptTitle = viewModelState.resultResubmitPromptTitle,
                    resultUseAsReferenceImageTitle = viewModelState.resultUseAsReferenceImageTitle,
                    isNotFromQualabex = viewModelState.isNotFromQualabex,
                )
            )
            (preferences as PreferencesRepositoryImpl).savePreference(PreferencesRepositoryImpl.seenPublishDialogKey, true)
        }
    }

    /** The screen's current state (the view state, the same object as viewModelState). */
    val state: AIResultState
        get() = viewState

    /** Re-create: opens the options to resubmit the prompt or get variations of the page. */
    fun onReloadImageSelected() = sendAction(AIResultAction.ShowPromptOptions)

    /**
     * Counterpart of onReloadImageSelected and onMoreClicked, which both show the options.
     */
    fun onPromptOptionsDismissed() = sendAction(AIResultAction.HidePromptOptions)

    /** The reload dialog's confirm: marks it seen, then regenerates what was asked last (variant or same prompt). */
    fun onGenerateAgainConfirmed() {
        // confirmReloadImagesPressed finishes before the reload starts. Both reload functions
        // launch their own coroutine, so this one ends right after starting it.
        viewModelScope.launch {
            confirmReloadImagesPressed()
            if (reloadingVariant) reloadVariantImages(variantIndex) else reloadImages()
        }
    }

    /** The reload dialog's dismiss: marks it seen (dismissReloadImages), nothing reloads. */
    fun onGenerateAgainDismissed() {
        viewModelScope.launch { dismissReloadImages(this@AIResultViewModel) }
    }

    fun onShareImageClicked(context: Context, index: Int, url: String, isLocalImage: Boolean, fromShareButton: Boolean) =
        shareImage(context, index, url, isLocalImage, fromShareButton)

    fun onSaveImageClicked(index: Int, url: String, isLocalImage: Boolean, fromSaveButton: Boolean) =
        saveImage(index, url, isLocalImage, fromSaveButton)

    /** The pro and remove-logo buttons: the paywall for this entry point (OnPremiumButtonClicked). */
    fun onProClicked(entryPoint: EntryPoint) {
        // OnPremiumButtonClicked gets this view model and the entry point, and runs inside a new
        // coroutine.
        viewModelScope.launch { OnPremiumButtonClicked(this@AIResultViewModel, entryPoint).run() }
    }

    /**
     * Close goes through onBackCalled, so the discard prompt and the inappropriate-content case
     * apply to it too.
     */
    fun onCloseClicked() = onBackCalled()

    /** The saved toast was shown: the confirmation is cleared so it shows once. */
    fun onImageSaved() {
        updateState((viewModelState as? AIResultState.Result)?.copy(showSavedConfirmation = false))
    }

    /** The button below the pager shows or hides the prompt images (ChangePromptStatusReference). */
    fun onSecondaryActionClicked() = ChangePromptStatusReference(this)()

    fun onDismissSaveImage() = sendAction(AIResultAction.HideSaveDialog)

    fun onOpenSystemAppSettingsPressed() = sendAction(AIResultAction.OpenSystemAppSettings)

    fun onUpdateAppClick() = sendAction(AIResultAction.OpenPlayStore)

    fun onCloseRestartSuggestionDialog() = sendAction(AIResultAction.DismissRestartSuggestionDialog)

    /** A survey answer: 1 like, 2 could be better, 3 dislike, sent as the result feeling (sendFeedback). */
    fun onSurveyAnswered(answer: Int) = sendFeedback(ResultFeeling.values()[answer - 1])

    /** The publish dialog's confirm: the screen shows the not-ready notice (OnPublishNotReadyDialogDisplayed). */
    fun onPublishArtworkConfirmed() = OnPublishNotReadyDialogDisplayed(this).run()

    /** Leaving while images reload: the reload stops and the screen closes. */
    fun onCancelGenerationClicked() {
        // The reload job is cancelled before navigating back, so its polling stops and it sends no
        // later state or dialog.
        imageReloadJob?.cancel()
        viewModelScope.launch { navigationManager.navigateBack(false) }
    }

    fun onDismissCancelGenerationClicked() = sendAction(AIResultAction.HideCancelGenerationDialog)

    /** The last page was reached, so the swipe hint goes: the results count as scrolled (FinishedScrollingResultsReference). */
    fun setSwipeHintVisible(visible: Boolean) {
        // Only false acts; showing the hint again does nothing.
        if (!visible) FinishedScrollingResultsReference(this)()
    }

    /** A long press on a page: that image goes to the editor (EditImageClickHandler). */
    fun onImageClicked(index: Int) = EditImageClickHandler(this)(index)

    /** The editor (in_painting_result) for the image at [index]; what it gives back replaces that page (editImage). */
    fun onEditImageClicked(index: Int) {
        // editImage gets this view model and the index, and runs inside a new coroutine.
        viewModelScope.launch { editImage(this@AIResultViewModel, index) }
    }

    /** More options: the resubmit and variation options. */
    fun onMoreClicked() = sendAction(AIResultAction.ShowPromptOptions)

    /** The tips were read: they close and the feedback step ends. */
    fun onTipsConfirmed() {
        // Hides the details first, then clears the step through onFeedbackDismissed.
        sendAction(AIResultAction.HideSuggestionDetails)
        onFeedbackDismissed()
    }

    /** No app could open the Play Store page: the error dialog. */
    fun onUpdateAppFailed() = sendAction(AIResultAction.ShowErrorDialog)

    /** The survey or tips were closed without an answer: the feedback step ends. */
    fun onFeedbackDismissed() {
        // A null resultSuggestionsStep means no survey step, and onFeedbackResponse then does
        // nothing.
        updateState((viewModelState as? AIResultState.Result)?.copy(resultSuggestionsStep = null))
    }

    /**
     * The label names what the button will do: with the prompt images visible it offers to hide
     * the prompt, otherwise to show it.
     */
    fun getPromptText(): String {
        return DawnApp.appContext.getString(
            if (promptVisible) com.dormevan.dawn.ai.R.string.post_processing_hide_prompt
            else com.dormevan.dawn.ai.R.string.post_processing_show_prompt
        )
    }

    /**
     * For example, 3 result images and a collage url give 4 pages with the collage last; with
     * promptVisible, the 3 prompt images come first instead. Both reload paths and the first state
     * take imageUrls from here.
     */
    fun getVisibleImages(): List<AIResultState.ResultImage> {
        val visibleImages = if (promptVisible) promptImages else resultImages
        // The collage, when present, is shown after the generated images.
        return if (collageUrl.isEmpty()) visibleImages
        else visibleImages + AIResultState.ResultImage(collageUrl, null)
    }

    /**
     * grantedPermissions comes from the base class, and only the combined read and write entry is
     * checked.
     */
    fun hasStoragePermissions(): Boolean = grantedPermissions.contains(STORAGE_PERMISSION)

    /**
     * For example, 3 images plus a collage give [true, true, true, false], the same images without
     * a collage give [true, true, false], and no images give an empty array.
     */
    fun getVisibleImagesFlags(): Array<Boolean> {
        // Every visible image but the last one can show variations.
        var flags: Collection<Boolean> = emptyList()
        getVisibleImages().forEachIndexed { index, _ ->
            flags = flags + listOf(index != getVisibleImages().lastIndex)
        }
        return flags.toTypedArray()
    }

    companion object {
        /**
         * Reading and writing external storage are requested together as one permission. The same
         * object goes to the base class, is checked by hasStoragePermissions and is asked for by
         * requestStoragePermission.
         */
        val STORAGE_PERMISSION = RequiredPermission.MultiplePermissions(
            listOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
            )
        )
    }
}
