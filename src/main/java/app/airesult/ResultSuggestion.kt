/*
 * Holds a titled group of result messages, each list keyed by a string.
 */
package app.airesult

import app.ui.components.ResultMessage

data class ResultSuggestion(
    val title: String,
    val messages: List<Pair<String, List<ResultMessage>>>,
)
