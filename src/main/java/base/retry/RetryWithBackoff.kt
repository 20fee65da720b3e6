package base.retry

import kotlinx.coroutines.delay

/**
 * Polls [block] up to [maxRetries] times and returns the first result that [shouldRetry] accepts
 * (for its callers: a task that has finished). Every other result goes to [getError] before the
 * wait, which starts at [initialDelay] and grows by [factor] up to [maxDelay]. Once the retries
 * are used up, one last result is returned unchecked.
 */
suspend fun <T> retryWithBackoff(
    maxRetries: Int,
    initialDelay: Long,
    maxDelay: Long,
    factor: Double,
    block: suspend () -> T,
    shouldRetry: (T) -> Boolean,
    getError: (T) -> Unit,
): T {
    var currentDelay = initialDelay
    repeat(maxRetries) {
        val result = block()
        if (shouldRetry(result)) return result
        getError(result)
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    return block()
}
