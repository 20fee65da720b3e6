/*
 * Handles a confirmed publish in three steps. It sends PublishConfirmed, then replaces the UI
 * state with a fresh Result built from the view model's current values, with saving, confirmation,
 * dialog and publish-modal flags all reset to false. Finally it records in preferences that the
 * publish dialog has been seen.
 */
package app.airesult

import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.airesult.AIResultViewModel

internal suspend fun AIResultViewModel.confirmPublishClicked() {
    sendAction(AIResultAction.PublishConfirmed)

    // Visible images, seeds, the pending download and the permission check are read at this
    // moment. isLoading, isPremiumUser and shouldShowSaveDialog carry over from viewModelState
    // rather than being reset.
    val uiStateClone = AIResultState.Result(
        promptText = this.getPromptText(),
        prompt = this.prompt,
        imageUrls = this.getVisibleImages(),
        seeds = this.seedUrls,
        promptVisible = this.promptVisible,
        showVariation = this.showVariation,
        pendingOperation = this.pendingDownload,
        isSaving = false,
        showSavedConfirmation = false,
        showFailureWebviewDialog = false,
        showInappropriateContentDialog = false,
        hasStoragePermissions = this.hasStoragePermissions(),
        aspectRatio = this.viewModelState.aspectRatio,
        artworkType = this.viewModelState.artworkType,
        transformationIntensity = this.viewModelState.transformationIntensity,
        showPublishModal = false,
        isLoading = this.viewModelState.isLoading,
        isPremiumUser = this.viewModelState.isPremiumUser,
        shouldShowSaveDialog = this.viewModelState.shouldShowSaveDialog,
        resultEditImageTitle = this.viewModelState.resultEditImageTitle,
        resultGetVariationsTitle = this.viewModelState.resultGetVariationsTitle,
        resultResubmitPromptTitle = this.viewModelState.resultResubmitPromptTitle,
        resultUseAsReferenceImageTitle = this.viewModelState.resultUseAsReferenceImageTitle,
        isNotFromQualabex = this.viewModelState.isNotFromQualabex,
    )
    // The state is swapped before the preference write, so the modal closes even if persisting is
    // still suspended.
    this.updateState(uiStateClone)

    // Persist that the publish dialog has been seen.
    val repository = preferences as PreferencesRepositoryImpl
    // Writes true under seenPublishDialogKey.
    repository.savePreference(
        key = PreferencesRepositoryImpl.seenPublishDialogKey,
        value = true
    )
}
