package com.dormevan.remini.ui.qualabex

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.airesult.ProcessImageTask
import app.airesult.ResultAction
import app.analytics4.UiEvent
import app.avatar.AvatarImageIndexUiModel
import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.galdarel.GetCanGenerateQualabexUseCaseImpl
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.galdarel.OnImageSavedUseCase
import app.galdarel.OnImageSharedUseCase
import app.upload2.TriggerReviewFlowUseCase
import app.qualabex.onStarted
import app.galdarel.ShouldBlurImageUseCase
import app.lantelin.QualabexCheckpointFinetuningTask
import app.lantelin.TagAction
import app.logging2.CompositeLogger
import app.navigation2.NavigationCommand
import app.navigation2.NavigationSection
import app.navigation2.Navigator
import app.qualabex.AvatarImageUIModel
import app.qualabex.CancelGenerateCoroutine
import app.qualabex.QualabexAction
import app.qualabex.ScreenState
import app.qualabex.continueGenerate
import app.qualabex.navigateToPaywall
import app.qualabex.toScreenState
import app.analytics4.EntryPoint
import app.raldalor.QualabexSkipTrainingQueue
import app.raldalor.QualabexGenerationFinished
import app.qualabex.ModelStatusObserver
import app.qualabex.QualabexEvent
import app.qualabex.QualabexUiState
import app.qualabex.checkpointRetry
import app.qualabex.confirmDeleteTag
import app.qualabex.networkTrainingRetryCoroutine
import app.raldalor.QualabexPickImagesRoute
import app.setup.SetupRepository
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.upload2.UploadModels.UploadedLocalImageInfo
import base.functional.Result
import cyderel.Permission
import cyderel.StatefulViewModel
import cyvedex.manager.CyveDexManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.notification.TrainingReminderNotificationFactory
import notifications.scheduling.PackNotificationScheduler
import java.time.Duration
import userconfig.UserConfigProvider

/**
 * The avatars tab: the user's avatar model (none, training, ready), its training started from the
 * picked photos, and the gallery of the generated packs, blurred as the plan says.
 */
internal class QualabexViewModel(
    val navigationManager: Navigator,
    val analytics: CompositeLogger,
    val processingStatusRepository: PreferencesRepositoryImpl,
    val canGenerateQualabex: GetCanGenerateQualabexUseCaseImpl,
    val userConfig: UserConfigProvider,
    val maxDailyTagGenerations: GetMaxDailyDreamboothTagGenerationsUseCaseImpl,
    val packNotificationScheduler: PackNotificationScheduler,
    val trainingReminderNotificationFactory: TrainingReminderNotificationFactory,
    val shouldBlurImage: ShouldBlurImageUseCase,
    val setup: SetupRepository,
    val cyveDexManager: CyveDexManager,
    /** Records a saved image (QualabexDownloadOrShare). */
    val networkStateProvider: OnImageSavedUseCase,
    /** Records a shared image (QualabexDownloadOrShareAlt). */
    val featureAvailability: OnImageSharedUseCase,
    /** The review flow, asked on start (onStarted). */
    val connectivityProvider: TriggerReviewFlowUseCase,
) : StatefulViewModel<QualabexUiState, QualabexEvent>(
    initialState = QualabexUiState.Loading(emptyMap(), null, 0, 0, 0, 0, false, 0.dp),
    requiredPermissions = setOf(STORAGE_PERMISSIONS)
) {

    companion object {
        val STORAGE_PERMISSIONS = Permission.MultiplePermissions(
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    override fun initialize() {
        viewModelScope.launch { setup.scope.collect(ModelStatusObserver(this@QualabexViewModel)::invoke) }
        viewModelScope.launch { cyveDexManager.collections.collect { onCollectionsChanged(it) } }
        viewModelScope.launch {
            val state = viewModelState
            updateState(
                state.withLimits(
                    userConfig.getMaxDailyImageGenerations(considerPremium = false),
                    userConfig.getMaxDailyImageGenerations(considerPremium = true),
                    maxDailyTagGenerations.invoke(shouldIncludeFreemiumTags = false),
                    maxDailyTagGenerations.invoke(shouldIncludeFreemiumTags = true)
                )
            )
            setup.checkRemoteModelStatus()
        }
    }

    /** The photo pick and the training it starts, while they run (see [onLifecycleEvent]). */
    private var trainingStart: Job? = null

    /**
     * Opens the photo picker; the photos it uploads for a new fine-tune task start the training.
     */
    fun onCreateTagClicked() {
        trainingStart = viewModelScope.launch {
            analytics.onStateChanged(UiEvent.DreamboothCreateTagButtonTapped)
            val command = NavigationCommand.ResultCommand.NavigateTo(QualabexPickImagesRoute)
            navigationManager.navigateToScreen(command)
            @Suppress("UNCHECKED_CAST")
            val picked = command.pendingResult.await()
                as? Pair<QualabexCheckpointFinetuningTask, List<UploadedLocalImageInfo>> ?: return@launch
            startTraining(picked.first, picked.second)
        }
    }

    /**
     * Starts the training of the uploaded photos; the training states then come through [setup]'s
     * scope. A failed start goes back to no model.
     */
    suspend fun startTraining(task: QualabexCheckpointFinetuningTask, images: List<UploadedLocalImageInfo>) {
        val state = viewModelState
        updateState(
            QualabexUiState.ModelTraining(
                state.gallery, null, state.maxFreeDailyImageGenerations, state.maxPremiumDailyImageGenerations,
                state.maxFreeDailyTagGenerations, state.maxPremiumDailyTagGenerations, state.showTextbox,
                state.mainScreenPadding, null
            )
        )
        if (setup.startTraining(task, images) is Result.Error) {
            val current = viewModelState
            updateState(
                QualabexUiState.NoModel(
                    current.gallery, null, current.maxFreeDailyImageGenerations,
                    current.maxPremiumDailyImageGenerations, current.maxFreeDailyTagGenerations,
                    current.maxPremiumDailyTagGenerations, current.showTextbox, current.mainScreenPadding
                )
            )
            sendAction(QualabexAction.ShowErrorDialog)
        }
    }

    fun onCheckpointStatusErrorDialogRetryButtonClick() {
        viewModelScope.launch { checkpointRetry(this@QualabexViewModel) }
    }

    fun onNetworkTrainingErrorRetryDialogButtonClick() {
        viewModelScope.launch { networkTrainingRetryCoroutine(this@QualabexViewModel) }
    }

    /**
     * The packs generated for the user's model, each image blurred when the plan says so (never
     * for premium users).
     */
    suspend fun onCollectionsChanged(content: ContentState) {
        if (content !is ContentState.Loaded) return
        val generatedCollections = content.collections.values
            .mapNotNull { (it as? GenerationState.Ready)?.collection }
            .associate { collection ->
                collection.packName to collection.avatars.mapIndexed { index, image ->
                    AvatarImageUIModel(
                        url = image.uri,
                        title = image.title,
                        packName = collection.packName,
                        isBlurred = shouldBlurImage.shouldBlurImage(index, collection.avatars.size)
                    )
                }
            }
        val state = viewModelState as? QualabexUiState.ModelLoaded ?: return
        updateState(state.copy(generatedCollections = generatedCollections))
    }

    /** What the screen draws, read from the state (Compose state, so the screen follows it). */
    val state: ScreenState
        get() = viewState.toScreenState()

    /** The events the callback files send under this name. */
    fun sendEvent(event: QualabexEvent) = sendAction(event)

    fun onNetworkTrainingErrorDialogDismissButtonClick() = sendAction(QualabexAction.HideNetworkTrainingErrorDialog)

    /** Leaving while images are generated: the dialog closes and the generation is given up. */
    fun onCancelGenerateClicked() {
        sendAction(QualabexAction.HideCancelGenerationDialog)
        viewModelScope.launch { CancelGenerateCoroutine(this@QualabexViewModel).invoke(this) }
    }

    fun onContinueGenerateClicked() {
        sendAction(QualabexAction.HideCancelGenerationDialog)
        viewModelScope.launch { continueGenerate(this@QualabexViewModel) }
    }

    fun onDismissFinishedFreeImageGenerationsDialog() = sendAction(QualabexAction.HideFreeImageLimitDialog)

    fun onUpgradeToProClickedFinishedFreeImageGenerationsDialog() =
        upgradeFromLimitDialog(QualabexAction.HideFreeImageLimitDialog, EntryPoint.QUALABEX_IMAGE_GENERATION_LIMIT_POPUP)

    fun onDismissFinishedFreeTagGenerationsDialog() = sendAction(QualabexAction.HideFreeTagLimitDialog)

    fun onUpgradeToProClickedFinishedFreeTagGenerationsDialog() =
        upgradeFromLimitDialog(QualabexAction.HideFreeTagLimitDialog, EntryPoint.QUALABEX_TAG_GENERATION_LIMIT_POPUP)

    private fun upgradeFromLimitDialog(hide: QualabexAction, entryPoint: EntryPoint) {
        sendAction(hide)
        viewModelScope.launch { navigateToPaywall(navigationManager, entryPoint) }
    }

    /** Deleting the model: it is marked deleted, the tab goes back to creating one and the dialog closes. */
    fun onConfirmDeleteTagClicked() {
        viewModelScope.launch { confirmDeleteTag(this@QualabexViewModel) }
    }

    fun onDeleteTagDismissed() = sendAction(QualabexAction.HideDeleteTagDialog)

    /** A gallery image of pack [tagId] at [index] opens in the gallery dialog. */
    fun onGalleryImageSelected(tagId: String, index: Int) {
        updateState(viewModelState.withSelection(AvatarImageIndexUiModel(tagId, index)))
        sendAction(QualabexAction.ShowGalleryImage)
    }

    fun onGalleryImageDismissed() {
        sendAction(QualabexAction.HideGalleryImage)
        updateState(viewModelState.withSelection(null))
    }

    /** A blurred image opens the paywall. */
    fun onBlurredImageClicked() {
        viewModelScope.launch { navigateToPaywall(navigationManager, EntryPoint.DREAMBOOTH_AFTER_TRAINING) }
    }

    /** The model's image opens its info sheet; its delete asks for confirmation, its override creates another. */
    fun onTagImageClicked() {
        viewModelScope.launch {
            val command = NavigationCommand.ResultCommand.NavigateTo(app.raldalor.QualabexAvatarInfoRoute)
            navigationManager.navigateToScreen(command)
            when (command.pendingResult.await()) {
                TagAction.DELETE_TAG -> sendAction(QualabexAction.ShowDeleteTagDialog)
                TagAction.OVERRIDE_TAG -> onCreateTagClicked()
            }
        }
    }

    /** "See All" of a pack opens the pack's result screen with its images and titles. */
    fun onSeeAllClicked(packName: String) {
        val state = viewModelState as? QualabexUiState.ModelLoaded ?: return
        val images = state.generatedCollections[packName] ?: return
        viewModelScope.launch {
            navigationManager.navigateToScreen(
                NavigationCommand.ResultCommand.NavigateTo(
                    QualabexGenerationFinished(null, packName, images.map { it.url }, images.map { it.title })
                )
            )
        }
    }

    /** The training-done notification is scheduled for the training's remaining time. */
    fun onNotifyMeClicked() {
        val training = viewModelState as? QualabexUiState.ModelTraining ?: return
        val seconds = training.remainingTrainingTime?.backendSeconds ?: return
        packNotificationScheduler.scheduleNotification(
            Duration.ofSeconds(seconds.toLong()),
            trainingReminderNotificationFactory.createNotificationInfo(),
        )
        sendAction(QualabexAction.NotificationScheduled(seconds))
    }

    /** Skipping the training queue goes through its paywall screen. */
    fun onSkipLineClicked() {
        val training = viewModelState as? QualabexUiState.ModelTraining
        val hours = training?.remainingTrainingTime?.backendSeconds?.let { it / 3600f }
        viewModelScope.launch {
            navigationManager.navigateToScreen(NavigationCommand.ResultCommand.NavigateTo(QualabexSkipTrainingQueue(hours)))
        }
    }

    fun onSettingsClicked() {
        viewModelScope.launch { navigationManager.navigateTo(NavigationCommand.NavigateTo(NavigationSection.SettingsSection)) }
    }

    /**
     * Back on the tab, the model's status is asked again, but not while a training is being started:
     * its task stays submitted until the start hands it over, and the start then polls it itself.
     */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) viewModelScope.launch { onStarted() }
        if (event == Lifecycle.Event.ON_RESUME && trainingStart?.isActive != true) viewModelScope.launch { setup.checkRemoteModelStatus() }
    }

    /**
     * Saves the gallery image at [url] to the device's Pictures (the download manager does it) or
     * shares its link; while it runs the state carries the task.
     */
    fun performImageAction(tagId: String, index: Int, action: ResultAction, id: String, url: String, shareUrl: String, context: Context) {
        val state = viewModelState as? QualabexUiState.ModelLoaded ?: return
        updateState(state.copy(processImageTask = ProcessImageTask(index, url, action, false, context)))
        if (action == ResultAction.SHARING) {
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareUrl), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            viewModelScope.launch { QualabexDownloadOrShareAlt(this@QualabexViewModel, tagId, url, Result.Success(shareUrl), id, index).run() }
        } else {
            val request = DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "${tagId}_$index.jpg")
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            sendAction(QualabexAction.ImageSaved)
            viewModelScope.launch { QualabexDownloadOrShare(this@QualabexViewModel, tagId, url, Result.Success("${tagId}_$index.jpg"), id, index).run() }
        }
        (viewModelState as? QualabexUiState.ModelLoaded)?.let { updateState(it.copy(processImageTask = null)) }
    }

    private fun QualabexUiState.withSelection(selected: AvatarImageIndexUiModel?): QualabexUiState =
        when (this) {
            is QualabexUiState.Loading -> copy(selectedAvatarImageIndexUIModel = selected)
            is QualabexUiState.NoModel -> copy(selectedAvatarImageIndexUIModel = selected)
            is QualabexUiState.ModelTraining -> copy(selectedAvatarImageIndexUIModel = selected)
            is QualabexUiState.ModelLoaded -> copy(selectedAvatarImageIndexUIModel = selected)
            is QualabexUiState.GeneratingImages -> copy(selectedAvatarImageIndexUIModel = selected)
        }

    private fun QualabexUiState.withLimits(freeImages: Int, premiumImages: Int, freeTags: Int, premiumTags: Int): QualabexUiState =
        when (this) {
            is QualabexUiState.Loading -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
            is QualabexUiState.NoModel -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
            is QualabexUiState.ModelTraining -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
            is QualabexUiState.ModelLoaded -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
            is QualabexUiState.GeneratingImages -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
        }
}
