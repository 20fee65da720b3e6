package com.dormevan.remini.ui.qualabex

import android.Manifest
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.galdarel.GetCanGenerateQualabexUseCaseImpl
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.galdarel.ShouldBlurImageUseCase
import app.lantelin.QualabexCheckpointFinetuningTask
import app.logging2.CompositeLogger
import app.navigation2.NavigationCommand
import app.navigation2.Navigator
import app.qualabex.AvatarImageUIModel
import app.qualabex.ModelStatusObserver
import app.qualabex.QualabexEvent
import app.qualabex.QualabexUiState
import app.qualabex.checkpointRetry
import app.qualabex.networkTrainingRetryCoroutine
import app.raldalor.QualabexPickImagesRoute
import app.setup.SetupRepository
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.upload2.UploadModels.UploadedLocalImageInfo
import base.functional.Result
import cyderel.Permission
import cyderel.StatefulViewModel
import cyvedex.manager.CyveDexManager
import kotlinx.coroutines.launch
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
    val shouldBlurImage: ShouldBlurImageUseCase,
    val setup: SetupRepository,
    val cyveDexManager: CyveDexManager,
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

    /**
     * Opens the photo picker; the photos it uploads for a new fine-tune task start the training.
     */
    fun onCreateTagClicked() {
        viewModelScope.launch {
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
            sendAction(QualabexEvent.Error)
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

    private fun QualabexUiState.withLimits(freeImages: Int, premiumImages: Int, freeTags: Int, premiumTags: Int): QualabexUiState =
        when (this) {
            is QualabexUiState.Loading -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
            is QualabexUiState.NoModel -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
            is QualabexUiState.ModelTraining -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
            is QualabexUiState.ModelLoaded -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
            is QualabexUiState.GeneratingImages -> copy(maxFreeDailyImageGenerations = freeImages, maxPremiumDailyImageGenerations = premiumImages, maxFreeDailyTagGenerations = freeTags, maxPremiumDailyTagGenerations = premiumTags)
        }
}
