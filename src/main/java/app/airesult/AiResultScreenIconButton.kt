package app.airesult

/**
 * Icon button shown on the AI result screen.
 * @param onClick Callback invoked when the button is clicked.
 * @param id Identifier of the button.
 * @param string Text of the button.
 * @param processingTaskType Processing task type tied to the button, if any.
 */
data class AiResultScreenIconButton(
    val onClick: () -> Unit,
    val id: Int,
    val string: String,
    val processingTaskType: ResultAction?
)
