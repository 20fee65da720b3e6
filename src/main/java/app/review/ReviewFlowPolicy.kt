package app.review

import app.promptmode.PromptMode

/**
 * Decides whether to show the native review flow and builds its prompt.
 */
interface ReviewFlowPolicy {
    /**
     * Resolves the review flow action to take.
     *
     * @return [ReviewAction]
     */
    suspend fun resolveAction(): ReviewAction

    /**
     * Create a review event based on [ReviewMode].
     *
     * @return [PromptMode]
     */
    fun createReviewEvent(reviewMode: ReviewMode): PromptMode
}
