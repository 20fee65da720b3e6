package reporting

import app.error.ReminiError
import app.error.logResult
import app.error.wrapErrorResult
import app.listeners.StateListener
import base.functional.Result
import base.functional.suspendEither

/**
 * Runs [block]; a thrown exception becomes a WARNING [ReminiError] of [category] in the IO domain,
 * reported to [logger].
 */
suspend fun <T> onErrorWithValue(
    category: ReminiError.Category,
    logger: StateListener,
    block: suspend () -> T,
): Result<ReminiError, T> =
    suspendEither(block).wrapErrorResult(WARNING, category, ReminiError.Domain.IO).logResult(logger)

/** [onErrorWithValue] for a block whose value is not needed. */
suspend fun onError(
    category: ReminiError.Category,
    logger: StateListener,
    block: suspend () -> Unit,
): Result<ReminiError, Unit> = onErrorWithValue(category, logger, block)

private const val WARNING = 2
