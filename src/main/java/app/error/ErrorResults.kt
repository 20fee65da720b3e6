package app.error

import app.analytics4.UiEvent
import app.listeners.StateListener
import base.functional.Result
import base.functional.mapError

/**
 * Wraps the Throwable of an Error in a [ReminiError] with the given severity, category and domain;
 * a Success passes unchanged (the Kotlin form of SharedHelpers.wrapErrorResult).
 */
fun <T> Result<Throwable, T>.wrapErrorResult(
    severity: ErrorSeverity,
    category: ReminiError.Category,
    domain: ReminiError.Domain,
): Result<ReminiError, T> = mapError { ReminiError(severity, category, domain, it) }

/**
 * Reports an Error to [logger] as an ErrorOccurred event (SharedHelpers.trackErrorEvent) and returns
 * the result unchanged; a Success is not reported.
 */
fun <T> Result<ReminiError, T>.logResult(logger: StateListener): Result<ReminiError, T> = also {
    if (it is Result.Error) logger.onStateChanged(UiEvent.ErrorOccurred(it.error))
}
