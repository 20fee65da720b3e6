package base.functional

/**
 * instead of rethrowing the exception, we return an Result.Error with the exception inside.
 */
inline fun <V> runCatching(block: () -> V): Result<Throwable, V> {
    return try {
        val result = block()
        Result.Success(result)
    } catch(t: Throwable) {
        Result.Error(t)
    }
}

fun <E, V> Collection<Result<E, V>>.firstErrorOrUnit(): Result<E, Unit> {
    // Stops at the first Error in iteration order; an empty collection gives Success(Unit).
    forEach { result -> if (result is Result.Error) return Result.Error(result.error) }
    return Result.Success(Unit)
}

/**
 * Null for Error, and also for a Success holding null.
 */
fun <E, V> Result<E, V>.getOrNull() = (this as? Result.Success)?.value

/**
 * The same as runCatching, but for a suspending block.
 */
suspend fun <V> suspendEither(block: suspend () -> V): Result<Throwable, V> {
    return try {
        val result = block()
        Result.Success(result)
    } catch(t: Throwable) {
        Result.Error(t)
    }
}
