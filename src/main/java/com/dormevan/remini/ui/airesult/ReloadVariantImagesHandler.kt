/*
 * Acts on one task-status result during a reload of variant images. A success does nothing here,
 * and so does an error of any severity except 3. A severity-3 error resets the screen to a
 * finished result, sends the error dialog action and cancels the model's imageReloadJob, in that
 * order.
 */
package com.dormevan.remini.ui.airesult

import app.airesult.AIResultAction
import app.airesult.AIResultState
import app.error.ReminiError
import base.functional.Result
import text2image.Text2ImageTask

class ReloadVariantImagesHandler(private val model: AIResultViewModel) {
    operator fun invoke(result: Result<ReminiError, Text2ImageTask?>) {
        when (result) {
            is Result.Error -> {
                if (result.error.severity == 3) {
                    // Builds the new result with isLoading false and all four transient flags
                    // false. Prompt text, images, seeds, variation and pending download are read
                    // from the model; aspect ratio, artwork type, intensity, publish modal,
                    // premium status, save dialog, titles and isNotFromQualabex are copied from
                    // the current state.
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
                            isPremiumUser = model.viewModelState.isPremiumUser,
                            shouldShowSaveDialog = model.viewModelState.shouldShowSaveDialog,
                            resultEditImageTitle = model.viewModelState.resultEditImageTitle,
                            resultGetVariationsTitle = model.viewModelState.resultGetVariationsTitle,
                            resultResubmitPromptTitle = model.viewModelState.resultResubmitPromptTitle,
                            resultUseAsReferenceImageTitle = model.viewModelState.resultUseAsReferenceImageTitle,
                            isNotFromQualabex = model.viewModelState.isNotFromQualabex,
                        )
                    )
                    // Sent only after the state is reset, so when the action is emitted loading is
                    // already off.
                    model.sendAction(AIResultAction.ShowErrorDialog)
                    // The ?. call skips the cancel when no job is stored; otherwise the job is
                    // cancelled with no specific cause.
                    model.imageReloadJob?.cancel(null)
                }
            }
            is Result.Success -> {}
        }
    }
}
