package app.airesult

import analytics.AnalyticsEvent
import app.ui.ViewUtils
import com.dormevan.remini.ui.airesult.AIResultViewModel

/**
 * Toggles prompt visibility on the AI result screen and republishes the full UI state.
 */
class ChangePromptStatusReference(
    private val model: AIResultViewModel
) : () -> Unit{
    override fun invoke() {
        // Flipped first so that promptHidden in the rebuilt state carries the new value.
        model.promptHidden = !model.promptHidden
        // Rebuilt in full from the model, so a new AIResultUiStateData field must be passed here
        // as well.
        model.updateState(
            AIResultUiStateData(
                promptText = model.promptText,
                prompt = model.prompt,
                visibleImages = model.visibleImages,
                seedUrls = model.seedUrls,
                showVariation = model.showVariation,
                pendingDownload = model.pendingDownload,
                promptHidden = model.promptHidden,
                hasStoragePermissions = model.hasStoragePermissions,
                aspectRatio = model.viewModelState.aspectRatio,
                artworkType = model.viewModelState.artworkType,
                transformationIntensity = model.viewModelState.transformationIntensity,
                resultEditImageTitle = model.viewModelState.resultEditImageTitle,
                resultGetVariationsTitle = model.viewModelState.resultGetVariationsTitle,
                resultUseAsReferenceImageTitle = model.viewModelState.resultUseAsReferenceImageTitle,
                allowPublishing = model.viewModelState.allowPublishing,
                loadingDialogVisible = model.viewModelState.loadingDialogVisible,
                userSubscribed = model.viewModelState.userSubscribed,
                showDialogForSavingImage = model.viewModelState.showDialogForSavingImage,
                resultResubmitPromptTitle = model.viewModelState.resultResubmitPromptTitle,
                allowShowPrompt = model.viewModelState.allowShowPrompt
            )
        )
        // Tracked after the state update, on every tap, whether the prompt ends up shown or
        // hidden.
        model.analytics.track(
            AnalyticsEvent.ShowPromptTapped(
                previousTaskId = ViewUtils.asTextValue(model.taskId)
            )
        )
    }
}
