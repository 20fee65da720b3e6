package app.airesult

/**
 * The steps of the result feedback flow: the feeling question, the suggestions for that feeling,
 * and the details of one suggestion. Going back leaves details for suggestions and suggestions for
 * the feeling question.
 */
enum class ResultSuggestionsStep {
    FEELING,
    SUGGESTIONS,
    SUGGESTION_DETAILS,
}
