/*
 * Runs a suspending read or write block through suspendEither, turns any error into a ReminiError
 * in the IO domain with the caller's code and category, then reports the outcome to the logger
 * before returning it.
 */
package app.data.io

import app.error.ReminiError
import app.listeners.StateListener
import base.functional.Result
import base.functional.suspendEither
import results.notifyState

suspend fun safeReadOrLog(
    logger: StateListener,
    block: suspend () -> Any,
    errorCode: Int,
    errorFactory: ReminiError.Category
): Result<ReminiError, Any> {
    // The original error is kept as the cause, while code and category come from the caller; a
    // success passes through unchanged.
    val result: Result<ReminiError, Any> = when (val either = suspendEither { block() }) {
        is Result.Error -> Result.Error(
            ReminiError(
                code = errorCode,
                category = errorFactory,
                domain = ReminiError.Domain.IO,
                cause = either.error
            )
        )

        is Result.Success -> either
    }
    // Both outcomes reach the logger before the caller sees them.
    result.notifyState(logger)
    return result
}

suspend fun safeWriteOrLog(
    logger: StateListener,
    block: suspend () -> Unit,
    errorCode: Int,
    errorFactory: ReminiError.Category
): Result<ReminiError, Unit> {
    // Mirrors safeReadOrLog but for blocks that return nothing, so a success carries Unit.
    val result: Result<ReminiError, Unit> = when (val either = suspendEither { block() }) {
        is Result.Error -> Result.Error(
            ReminiError(
                code = errorCode,
                category = errorFactory,
                domain = ReminiError.Domain.IO,
                cause = either.error
            )
        )

        is Result.Success -> either
    }
    result.notifyState(logger)
    return result
}
