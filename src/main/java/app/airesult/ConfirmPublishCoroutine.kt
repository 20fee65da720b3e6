package app.airesult

import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.airesult.AIResultViewModel

internal suspend fun AIResultViewModel.confirmPublishClicked() {
    sendAction(AIResultAction.PublishConfirmed)

    // Rebuilds Ready from the view model's fields. The free-transform, reload, bottom-button and
    // fullscreen flags are forced off, and the dialog and title flags carry over from config.
    val uiStateClone = AIResultUiState.Ready(
        prompt = this.getPromptText(),
        seedPrompt = this.prompt,
        resultImages = this.getVisibleImages(),
        seedUrls = this.seedUrls,
        savedImages = this.savedImages,
        isShowVariationEnabled = this.showVariation,
        isImageSaveQueued = this.pendingDownload,
        showFreeTransformButton = false,
        showReloadChoice = false,
        freeTransformButtonEnabled = false,
        bottomButtonsVisible = false,
        imagePermissionsGranted = this.hasStoragePermissions(),
        selectedAspectRatio = this.config.selectedAspectRatio,
        selectedArtworkStyleId = this.config.selectedArtworkStyleId,
        currentImageIndex = this.config.currentImageIndex,
        showFullscreenImage = false,
        showLoadingDialog = this.config.showLoadingDialog,
        showConfirmationDialog = this.config.showConfirmationDialog,
        showPrompt = this.config.showPrompt,
        showEditTitle = this.config.showEditTitle,
        showTryAgainTitle = this.config.showTryAgainTitle,
        showReferenceTitle = this.config.showReferenceTitle,
        showSubmitTitle = this.config.showSubmitTitle,
        showRetryResubmitTitle = this.config.showRetryResubmitTitle,
    )
    this.updateState(uiStateClone)

    // Persist that the publish dialog has been seen.
    val repository = featureFlags as PreferencesRepositoryImpl
    // The cast above throws ClassCastException unless featureFlags is a PreferencesRepositoryImpl.
    // The flag is saved only after the action is sent and the state is updated.
    repository.savePreference(
        key = PreferencesRepositoryImpl.seenPublishDialogKey,
        value = true
    )
}
