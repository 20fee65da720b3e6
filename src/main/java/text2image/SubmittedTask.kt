package text2image

/**
 * A task the backend accepted: its id, which its status is then polled with.
 */
data class SubmittedTask(
    val id: String,
)
