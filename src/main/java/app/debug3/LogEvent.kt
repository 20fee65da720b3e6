package app.debug3

import app.debug.DebugLogger
import app.values.ValueMap

/**
 * An event for [DebugLogger.eventLogger]: category tags, severity, message and info.
 */
data class LogEvent(
    val category: List<String>,
    val severity: DebugLogger.Severity = DebugLogger.Severity.INFO,
    val message: String? = null,
    val info: ValueMap? = null,
)
