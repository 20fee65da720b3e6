package errorhandling

import app.error.ReminiError
import app.error.logResult
import app.error.wrapErrorResult
import app.listeners.StateListener
import base.functional.Result
import base.functional.suspendEither

object ErrorHandling {
    /**
     * Runs [block]; a thrown failure becomes a warning [ReminiError] of [category], reported to
     * [listener] and returned as the Error.
     */
    suspend fun <T> withCategory(
        category: ReminiError.Category,
        listener: StateListener,
        block: suspend () -> T,
    ): Result<ReminiError, T> =
        suspendEither { block() }
            .wrapErrorResult(2, category, ReminiError.Domain.UNKNOWN)
            .logResult(listener)
}
