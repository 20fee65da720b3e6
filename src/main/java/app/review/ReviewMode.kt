package app.review

/**
 * Mode in which a review flow is triggered.
 */
enum class ReviewMode {
    /**
     * Passed to createReviewEvent to pick which PromptMode is built.
     */
    SOFT,
    HARD,
}
