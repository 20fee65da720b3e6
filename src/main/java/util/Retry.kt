package util

/**
 * Runs [block] once and, while [retryIf] holds for its result, up to [times] more times. Each
 * result that is retried goes to [onIntermediateFailure]; the last result is returned.
 */
suspend fun <T> retry(
    times: Int,
    block: suspend () -> T,
    retryIf: (T) -> Boolean,
    onIntermediateFailure: (T) -> Unit,
): T {
    var result = block()
    repeat(times) {
        if (!retryIf(result)) return result
        onIntermediateFailure(result)
        result = block()
    }
    return result
}
