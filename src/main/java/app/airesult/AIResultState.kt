package app.airesult

import app.generation.model.AspectRatio
import app.generation.model.ContentType
import app.generation.model.Strength

/**
 * The AI result view model's state: Loading until the navigation arguments are read, then a
 * Result rebuilt from the view model's fields on every change. The fields read before a Result
 * exists are on the base class.
 */
sealed class AIResultState(
    open val aspectRatio: AspectRatio,
    open val artworkType: ContentType,
    open val transformationIntensity: Strength,
    open val showPublishModal: Boolean,
    open val isLoading: Boolean,
    open val isPremiumUser: Boolean,
    open val shouldShowSaveDialog: Boolean,
    open val resultEditImageTitle: String,
    open val resultGetVariationsTitle: String,
    open val resultResubmitPromptTitle: String,
    open val resultUseAsReferenceImageTitle: String,
    open val isNotFromQualabex: Boolean,
    open val resultSuggestionsStep: ResultSuggestionsStep?,
) {
    /**
     * One shown image: its remote URL, or its local URL when it only exists on the device.
     */
    data class ResultImage(val url: String?, val localUrl: String?) {
        fun resolvedUrl(): String = url ?: localUrl ?: ""
    }

    object Loading : AIResultState(
        aspectRatio = AspectRatio.VERTICAL,
        artworkType = ContentType.TEXT,
        transformationIntensity = Strength.MEDIUM,
        showPublishModal = false,
        isLoading = true,
        isPremiumUser = false,
        shouldShowSaveDialog = false,
        resultEditImageTitle = "",
        resultGetVariationsTitle = "",
        resultResubmitPromptTitle = "",
        resultUseAsReferenceImageTitle = "",
        isNotFromQualabex = true,
        resultSuggestionsStep = null,
    )

    data class Result(
        val promptText: String,
        val prompt: String,
        val imageUrls: List<ResultImage>,
        val seeds: List<String>,
        val showVariation: Array<Boolean>,
        val pendingOperation: ProcessImageTask?,
        val promptVisible: Boolean,
        val isSaving: Boolean,
        val showSavedConfirmation: Boolean,
        val showFailureWebviewDialog: Boolean,
        val showInappropriateContentDialog: Boolean,
        val hasStoragePermissions: Boolean,
        override val aspectRatio: AspectRatio,
        override val artworkType: ContentType,
        override val transformationIntensity: Strength,
        override val showPublishModal: Boolean,
        override val isLoading: Boolean,
        override val isPremiumUser: Boolean,
        override val shouldShowSaveDialog: Boolean,
        override val resultEditImageTitle: String,
        override val resultGetVariationsTitle: String,
        override val resultResubmitPromptTitle: String,
        override val resultUseAsReferenceImageTitle: String,
        override val isNotFromQualabex: Boolean,
        override val resultSuggestionsStep: ResultSuggestionsStep? = null,
    ) : AIResultState(
        aspectRatio, artworkType, transformationIntensity, showPublishModal, isLoading, isPremiumUser,
        shouldShowSaveDialog, resultEditImageTitle, resultGetVariationsTitle, resultResubmitPromptTitle,
        resultUseAsReferenceImageTitle, isNotFromQualabex, resultSuggestionsStep,
    )

    /**
     * The same state with the saving flag and the pending operation replaced; Loading has neither
     * and stays as it is.
     */
    fun withSaving(isSaving: Boolean, pendingOperation: ProcessImageTask?): AIResultState =
        (this as? Result)?.copy(isSaving = isSaving, pendingOperation = pendingOperation) ?: this
}
