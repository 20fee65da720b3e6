package app.airesult

/**
 * The user's general answer to the feeling question about a result ("like", "could be better",
 * "dislike"); the suggestions dialog is shown for it.
 */
enum class ResultFeeling {
    LIKE,
    COULD_BE_BETTER,
    DISLIKE,
}
