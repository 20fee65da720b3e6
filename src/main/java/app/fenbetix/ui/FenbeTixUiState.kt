/*
 * Screen state for the edit screen, held either as Loading or as Ready, which adds the new prompt,
 * completion and replace flags. The copy extension moves between the two classes through its
 * isLoading flag, and copyState uses it to change only the edit mode and the tutorial flag.
 */
package app.fenbetix.ui

import app.airesult.AIResultState.ResultImage as GeneratedImageUrl
import app.generation.model.AspectRatio
import app.generation.model.EditMode

sealed class FenbeTixUiState{

    /**
     * Null when no edit mode is selected.
     */
    abstract val fenbetixType: EditMode?
    abstract val imageUrls: List<GeneratedImageUrl>
    abstract val prompt: String
    abstract val taskId: String
    abstract val aspectRatio: AspectRatio
    abstract val showTutorial: Boolean

    data class Loading(
        override val fenbetixType: EditMode?,
        override val imageUrls: List<GeneratedImageUrl>,
        override val prompt: String,
        override val taskId: String,
        override val aspectRatio: AspectRatio,
        override val showTutorial: Boolean
    ): FenbeTixUiState()

    data class Ready(
        override val fenbetixType: EditMode?,
        override val imageUrls: List<GeneratedImageUrl>,
        override val prompt: String,
        override val taskId: String,
        override val aspectRatio: AspectRatio,
        override val showTutorial: Boolean,
        val newPrompt: String,
        val completedFenbetix: Boolean,
        val showReplace: Boolean
    ): FenbeTixUiState()
}

/**
 * Copies either state with the given fields. isLoading picks the class: a Loading state that stops
 * loading becomes Ready with an empty new prompt.
 */
internal fun FenbeTixUiState.copy(
    fenbetixType: EditMode? = this.fenbetixType,
    imageUrls: List<GeneratedImageUrl> = this.imageUrls,
    prompt: String = this.prompt,
    showTutorial: Boolean = this.showTutorial,
    isLoading: Boolean = this is FenbeTixUiState.Loading,
    completedFenbetix: Boolean = (this as? FenbeTixUiState.Ready)?.completedFenbetix ?: false,
): FenbeTixUiState {
    // Null for a Loading state, so its Ready-only fields fall back to defaults below.
    val ready = this as? FenbeTixUiState.Ready
    // taskId and aspectRatio are not parameters, so every copy keeps them. A Ready copied with
    // isLoading = true drops its newPrompt, completedFenbetix and showReplace.
    return if (isLoading) {
        FenbeTixUiState.Loading(fenbetixType, imageUrls, prompt, taskId, aspectRatio, showTutorial)
    } else {
        // Example: a Loading copied with isLoading = false gives Ready with newPrompt "",
        // completedFenbetix false and showReplace false.
        FenbeTixUiState.Ready(
            fenbetixType, imageUrls, prompt, taskId, aspectRatio, showTutorial,
            ready?.newPrompt ?: "", completedFenbetix, ready?.showReplace ?: false
        )
    }
}

/**
 * isLoading keeps its default here, so the state stays Loading or Ready as it was.
 */
internal fun copyState(state: FenbeTixUiState, fenbetixType: EditMode?, shouldShowDrawTutorial: Boolean) =
    state.copy(fenbetixType = fenbetixType, showTutorial = shouldShowDrawTutorial)
