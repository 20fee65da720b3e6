package errors

import app.error.ErrorSeverity
import app.error.ReminiError

/**
 * The [ReminiError] that an error event reports: [error] with its severity, category and domain.
 */
fun createErrorEvent(
    error: Throwable,
    severity: ErrorSeverity,
    category: ReminiError.Category,
    domain: ReminiError.Domain,
): ReminiError = ReminiError(severity, category, domain, error)
