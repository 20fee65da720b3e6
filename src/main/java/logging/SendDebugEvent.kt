package logging

import app.debug.DebugEvent
import app.debug.DebugLogger
import app.values.ValueMap

/** Logs one debug event built from the given fields. */
fun DebugLogger.sendDebugEvent(
    tags: List<String>,
    severity: DebugLogger.Severity = DebugLogger.Severity.INFO,
    description: String? = null,
    data: ValueMap? = null,
    errorCode: String? = null,
    throwable: Throwable? = null,
) {
    log(DebugEvent(tags, severity, description, errorCode, data, throwable))
}
