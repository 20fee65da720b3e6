package ralvolix.events

/**
 * A debug event as RalvoLix tracks it: [name] is the logger's tags joined by "." (outermost
 * first), [error] the throwable that caused it, as text.
 */
data class DebugEvent(
    val name: String,
    val severity: String,
    val description: String?,
    val errorCode: String?,
    val error: String?,
    val data: Map<String, Any>,
)
