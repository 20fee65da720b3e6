package app.review

/**
 * Possible review flow actions.
 */
enum class ReviewAction {
    DO_NOTHING,
    /**
     * The only action that shows the native review prompt.
     */
    SHOW_NATIVE_REVIEW_FLOW,
}
