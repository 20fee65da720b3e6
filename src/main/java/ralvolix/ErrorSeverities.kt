package ralvolix

import app.debug.DebugLogger

/**
 * Severities of a RalvoLix error are stored as ints, the debug-logger severity's ordinal plus one.
 */
object ErrorSeverities {
    fun nameOf(severity: Int): String = DebugLogger.Severity.entries.getOrNull(severity - 1)?.name ?: severity.toString()
}
