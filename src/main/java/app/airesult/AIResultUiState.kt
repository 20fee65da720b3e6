/*
 * Describes what the AI result screen shows as a sealed hierarchy. The base class carries
 * settings, permissions and button titles that every state has. Result adds a finished
 * generation's prompt, images, seeds and progress flags, and EmptyAIResultState is one fixed
 * placeholder. Result overrides each shared property and passes the same value to the base
 * constructor, so reading through either type gives one answer and copy() updates both.
 */
package app.airesult

import app.generation.model.AspectRatio
import app.generation.model.ContentType
import app.generation.model.Strength

sealed class AIResultUiState(
    open val resultSuggestionsStep: Int,
    open val aspectRatio: AspectRatio,
    open val artworkType: ContentType,
    open val transformationIntensity: Strength,
    open val allowPublishing: Boolean,
    open val isLoadingDialogVisible: Boolean,
    open val isUserSubscribed: Boolean,
    open val showDialogForSavingImage: Boolean,
    open val resultEditImageTitle: String,
    open val resultGetVariationsTitle: String,
    open val resultResubmitPromptTitle: String,
    open val resultUseAsReferenceImageTitle: String,
    open val allowShowPrompt: Boolean
) {
    data class GeneratedImageUrl(
        val onlineURL: String?,
        val localURL: String?
    ) {
        /**
         * Prefers the online address and falls back to the local one, returning an empty string
         * when both are null; for example (null, "cache.png") yields "cache.png".
         */
        fun getDisplayUrl(): String {
            return onlineURL ?: localURL ?: ""
        }
    }
    /**
     * Only the generation data and the reload dialog flag must be given. saving, saved and error
     * start false, permissionsGranted starts true, and resultSuggestionsStep defaults to 2, the
     * same step the empty state uses.
     */
    data class Result(
        val promptButtonTitle: String,
        val prompt: String,
        val imageUrls: List<GeneratedImageUrl>,
        val seeds: List<String>,
        val showVariation: Array<Boolean>,
        val processImageTask: ProcessImageTask?,
        val showPrompt: Boolean,
        val saving: Boolean = false,
        val saved: Boolean = false,
        val error: Boolean = false,
        val isReloadDialogVisible: Boolean,
        val permissionsGranted: Boolean = true,
        override val resultSuggestionsStep: Int = 2,
        override val aspectRatio: AspectRatio,
        override val artworkType: ContentType,
        override val transformationIntensity: Strength,
        override val allowPublishing: Boolean,
        override val isLoadingDialogVisible: Boolean,
        override val isUserSubscribed: Boolean,
        override val showDialogForSavingImage: Boolean,
        override val resultEditImageTitle: String,
        override val resultGetVariationsTitle: String,
        override val resultResubmitPromptTitle: String,
        override val resultUseAsReferenceImageTitle: String,
        override val allowShowPrompt: Boolean
    ) : AIResultUiState(
        resultSuggestionsStep = resultSuggestionsStep,
        aspectRatio = aspectRatio,
        artworkType = artworkType,
        transformationIntensity = transformationIntensity,
        allowPublishing = allowPublishing,
        isLoadingDialogVisible = isLoadingDialogVisible,
        isUserSubscribed = isUserSubscribed,
        showDialogForSavingImage = showDialogForSavingImage,
        resultEditImageTitle = resultEditImageTitle,
        resultGetVariationsTitle = resultGetVariationsTitle,
        resultResubmitPromptTitle = resultResubmitPromptTitle,
        resultUseAsReferenceImageTitle = resultUseAsReferenceImageTitle,
        allowShowPrompt = allowShowPrompt
    )

    /**
     * A singleton shown before any result exists, with the loading dialog visible, publishing and
     * subscription off, prompt display allowed and every action title empty.
     */
    object EmptyAIResultState : AIResultUiState(
        resultSuggestionsStep = 2,
        aspectRatio = AspectRatio.VERTICAL,
        artworkType = ContentType.TEXT,
        transformationIntensity = Strength.MEDIUM,
        allowPublishing = false,
        isLoadingDialogVisible = true,
        isUserSubscribed = false,
        showDialogForSavingImage = false,
        resultEditImageTitle = "",
        resultGetVariationsTitle = "",
        resultResubmitPromptTitle = "",
        resultUseAsReferenceImageTitle = "",
        allowShowPrompt = true
    )
}
