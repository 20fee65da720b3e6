/*
 * Feedback prompt with a title, labelled rating callbacks, and a tutorial step that defaults to 2.
 */
package app.airesult

data class ResultFeedbackState(
    val title: String, val buttons: List<Pair<String, (rating: Int) -> Unit>>,
    val tutorialStep: Int = 2
)
