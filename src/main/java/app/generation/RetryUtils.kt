package app.generation

import kotlinx.coroutines.delay

/**
 * Runs [block] up to [maxRetries] times until [isSuccess] accepts its result, waiting between
 * attempts for the delay suggested by [delayOf] (or [defaultDelayMs]) kept within the given bounds.
 * Once the retries are used up, one last attempt is made and its result is returned unchecked.
 */
suspend fun <T> retryWithDynamicDelay(
    maxRetries: Int,
    maxDelayMs: Long,
    minDelayMs: Long,
    defaultDelayMs: Long,
    block: suspend () -> T,
    delayOf: (T) -> Long?,
    isSuccess: (T) -> Boolean,
    onFailure: (T) -> Unit
): T {
    // With maxRetries 3, block runs up to four times: three checked attempts, then one final
    // attempt.
    repeat(maxRetries) {
        val result = block()
        if (isSuccess(result)) return result
        // onFailure runs before each wait, never for the final attempt.
        onFailure(result)
        val rawDelayMs = delayOf(result) ?: defaultDelayMs
        // coerceIn throws if minDelayMs is greater than maxDelayMs.
        val clampedDelayMs = rawDelayMs.coerceIn(minDelayMs, maxDelayMs)
        delay(clampedDelayMs)
    }
    // This is the only attempt when maxRetries is zero or negative.
    return block()
}

/**
 * Same as retryWithDynamicDelay, but with no failure callback.
 */
suspend fun <T> retryWithDelay(
    maxRetries: Int,
    maxDelayMs: Long,
    minDelayMs: Long,
    defaultDelayMs: Long,
    block: suspend () -> T,
    delayOf: (T) -> Long?,
    isSuccess: (T) -> Boolean
): T {
    return retryWithDynamicDelay(
        maxRetries = maxRetries,
        maxDelayMs = maxDelayMs,
        minDelayMs = minDelayMs,
        defaultDelayMs = defaultDelayMs,
        block = block,
        delayOf = delayOf,
        isSuccess = isSuccess,
        onFailure = ReturnUnit
    )
}
