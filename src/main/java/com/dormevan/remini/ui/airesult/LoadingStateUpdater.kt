/*
 * Ends loading of the AI result screen for a known subscription status: it marks the current
 * result as premium or not, starts loading the premium images, waits for that job, then replaces
 * the state with a fully rebuilt, non-loading result.
 */
package com.dormevan.remini.ui.airesult

import app.airesult.AIResultState

class LoadingStateUpdater(private val model: AIResultViewModel) {
    suspend operator fun invoke(isUserSubscribed: Boolean) {
        // The as? cast yields null when the current state is not a Result, and updateState then
        // receives that null.
        model.updateState((model.viewModelState as? AIResultState.Result)?.copy(isPremiumUser = isUserSubscribed))
        model.startPremiumImagesLoading(isUserSubscribed)
        // Suspends until the premium loading job ends; when no job is stored, the wait is skipped.
        model.premiumImagesJob?.join()
        // The four titles come from appConfiguration fields, and isNotFromQualabex negates
        // isFromQualabex, so it is false for a model that came from Qualabex.
        model.updateState(
            AIResultState.Result(
                promptText = model.getPromptText(),
                prompt = model.prompt,
                imageUrls = model.getVisibleImages(),
                seeds = model.seedUrls,
                showVariation = model.showVariation,
                pendingOperation = model.pendingDownload,
                promptVisible = model.promptVisible,
                isSaving = false,
                showSavedConfirmation = false,
                showFailureWebviewDialog = false,
                showInappropriateContentDialog = false,
                hasStoragePermissions = model.hasStoragePermissions(),
                aspectRatio = model.viewModelState.aspectRatio,
                artworkType = model.viewModelState.artworkType,
                transformationIntensity = model.viewModelState.transformationIntensity,
                showPublishModal = model.viewModelState.showPublishModal,
                isLoading = false,
                isPremiumUser = isUserSubscribed,
                shouldShowSaveDialog = model.viewModelState.shouldShowSaveDialog,
                resultEditImageTitle = model.appConfiguration.phone,
                resultGetVariationsTitle = model.appConfiguration.name,
                resultResubmitPromptTitle = model.appConfiguration.region,
                resultUseAsReferenceImageTitle = model.appConfiguration.locale,
                isNotFromQualabex = !model.isFromQualabex,
            )
        )
    }
}
