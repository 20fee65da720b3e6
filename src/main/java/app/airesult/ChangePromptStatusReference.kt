/*
 * Toggles whether the prompt is shown on the AI result screen and pushes a newly built Result
 * state to the view model, then logs an analytics tap event. Apart from the toggled flag, each
 * value is copied from the model's current fields and its viewModelState.
 */
package app.airesult

import app.analytics4.UiEvent as AnalyticsEvent
import app.ui.ViewUtils.Companion.asTextValue
import com.dormevan.remini.ui.airesult.AIResultViewModel

class ChangePromptStatusReference(
    private val model: AIResultViewModel
) : () -> Unit{
    override fun invoke() {
        // The flip happens first so that the state built below carries the new promptVisible
        // value.
        model.promptVisible = !model.promptVisible
        // A whole new Result replaces the current state. isSaving, showSavedConfirmation and both
        // dialog flags are forced to false, so this toggle clears any of them that were set.
        model.updateState(
            AIResultState.Result(
                promptText = model.getPromptText(),
                prompt = model.prompt,
                imageUrls = model.getVisibleImages(),
                seeds = model.seedUrls,
                showVariation = model.showVariation,
                pendingOperation = model.pendingDownload,
                promptVisible = model.promptVisible,
                hasStoragePermissions = model.hasStoragePermissions(),
                aspectRatio = model.viewModelState.aspectRatio,
                artworkType = model.viewModelState.artworkType,
                transformationIntensity = model.viewModelState.transformationIntensity,
                resultEditImageTitle = model.viewModelState.resultEditImageTitle,
                resultGetVariationsTitle = model.viewModelState.resultGetVariationsTitle,
                resultUseAsReferenceImageTitle = model.viewModelState.resultUseAsReferenceImageTitle,
                showPublishModal = model.viewModelState.showPublishModal,
                isLoading = model.viewModelState.isLoading,
                isPremiumUser = model.viewModelState.isPremiumUser,
                shouldShowSaveDialog = model.viewModelState.shouldShowSaveDialog,
                resultResubmitPromptTitle = model.viewModelState.resultResubmitPromptTitle,
                isNotFromQualabex = model.viewModelState.isNotFromQualabex,
                isSaving = false,
                showSavedConfirmation = false,
                showFailureWebviewDialog = false,
                showInappropriateContentDialog = false,
            )
        )
        // Logged after the state update, with the task id converted by asTextValue.
        model.eventLogger.log(
            AnalyticsEvent.ShowPromptTapped(
                taskId = model.taskId.asTextValue()
            )
        )
    }
}
