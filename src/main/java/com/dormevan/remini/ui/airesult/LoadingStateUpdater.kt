package com.dormevan.remini.ui.airesult

import app.airesult.AIResultState

class LoadingStateUpdater(private val model: AIResultViewModel) {
    /**
     * Stores the subscription flag, starts loading, and waits for any variant reload. It then
     * publishes a new Result state with the header, buttons and loading dialog all hidden.
     */
    suspend operator fun invoke(isUserSubscribed: Boolean) {
        model.updateState(model.viewModelState.copy(isUserSubscribed = isUserSubscribed))
        model.startLoading(isUserSubscribed)
        // A null job means no variant reload is pending, and join is skipped. Otherwise the final
        // state is built only after that job completes.
        model.variantReloadJob?.join()
        // The titles are read from appConfiguration here, while the reload handlers copy them from
        // the current state.
        model.updateState(
            AIResultState.Result(
                promptText = model.promptText,
                prompt = model.prompt,
                visibleImages = model.visibleImages,
                seedUrls = model.seedUrls,
                showVariation = model.showVariation,
                isInEditMode = model.pendingDownload,
                hideCaption = model.promptHidden,
                showResultHeader = false,
                showResultButtons = false,
                showResultButtonsWithText = false,
                isEditing = false,
                showSubscriptionPage = model.shouldShowSubscription,
                aspectRatio = model.viewModelState.aspectRatio,
                artworkType = model.viewModelState.artworkType,
                transformationIntensity = model.viewModelState.transformationIntensity,
                isAllowPublishing = model.viewModelState.isAllowPublishing,
                isLoadingDialogVisible = false,
                isUserSubscribed = isUserSubscribed,
                isShowDialogForSavingImage = model.viewModelState.isShowDialogForSavingImage,
                resultEditImageTitle = model.appConfiguration.editImageTitle,
                resultGetVariationsTitle = model.appConfiguration.getVariationsTitle,
                resultResubmitPromptTitle = model.appConfiguration.resubmitPromptTitle,
                resultUseAsReferenceImageTitle = model.appConfiguration.useAsReferenceImageTitle,
                isAllowShowPrompt = !model.isReferenceImage,
            )
        )
    }
}
