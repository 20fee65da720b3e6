package app.debug

import app.values.ValueMap

/**
 * One debug event: its tags (outermost logger's tag first), severity, message, the error code the
 * failing service gave, its data and the throwable that caused it.
 */
data class DebugEvent @JvmOverloads constructor(
    val tags: List<String>,
    val severity: DebugLogger.Severity = DebugLogger.Severity.INFO,
    val message: String? = null,
    val errorCode: String? = null,
    val data: ValueMap? = null,
    val throwable: Throwable? = null,
)
