package app.fenbetix.ui

import app.airesult.AIResultState.GeneratedImageUrl
import app.generation.model.AspectRatio
import app.generation.model.EditMode

/**
 * Shared fields are abstract so callers can read them without checking whether the state is
 * Loading or Ready.
 */
internal sealed class FenbeTixUiState{

    /**
     * Null skips the tool-selected analytics event and keeps the draw tutorial off.
     */
    abstract val fenbetixType: EditMode?
    abstract val imageUrl: List<GeneratedImageUrl>
    abstract val prompt: String
    abstract val taskId: String
    abstract val aspectRatio: AspectRatio
    abstract val showTutorial: Boolean

    data class Loading(
        override val fenbetixType: EditMode?,
        override val imageUrl: List<GeneratedImageUrl>,
        override val prompt: String,
        override val taskId: String,
        override val aspectRatio: AspectRatio,
        override val showTutorial: Boolean
    ): FenbeTixUiState()

    /**
     * Only Ready carries newPrompt and the completion and replace flags.
     */
    data class Ready(
        override val fenbetixType: EditMode?,
        override val imageUrl: List<GeneratedImageUrl>,
        override val prompt: String,
        override val taskId: String,
        override val aspectRatio: AspectRatio,
        override val showTutorial: Boolean,
        val newPrompt: String,
        val completedFenbetix: Boolean,
        val showReplace: Boolean
    ): FenbeTixUiState()
}
