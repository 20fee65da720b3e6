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

/** Transforms the error of an Error; a Success passes unchanged. */
inline fun <E, V, F> Result<E, V>.mapError(transform: (E) -> F): Result<F, V> = when (this) {
    is Result.Success -> this
    is Result.Error -> Result.Error(transform(error))
}

/** Transforms the value of a Success; an Error passes unchanged. */
inline fun <E, V, W> Result<E, V>.map(transform: (V) -> W): Result<E, W> = when (this) {
    is Result.Success -> Result.Success(transform(value))
    is Result.Error -> this
}

/** Chains a step that may fail on the value of a Success; an Error passes unchanged. */
inline fun <E, V, W> Result<E, V>.flatMap(transform: (V) -> Result<E, W>): Result<E, W> = when (this) {
    is Result.Success -> transform(value)
    is Result.Error -> this
}

/** Runs [action] on the error of an Error and returns the result unchanged. */
inline fun <E, V> Result<E, V>.onError(action: (E) -> Unit): Result<E, V> = also { if (it is Result.Error) action(it.error) }

/** Runs [action] on the value of a Success and returns the result unchanged. */
inline fun <E, V> Result<E, V>.onSuccess(action: (V) -> Unit): Result<E, V> = also { if (it is Result.Success) action(it.value) }

/** Folds a result into one value: [ifError] for an Error, [ifSuccess] for a Success. */
inline fun <E, V, R> Result<E, V>.fold(ifError: (E) -> R, ifSuccess: (V) -> R): R = when (this) {
    is Result.Error -> ifError(error)
    is Result.Success -> ifSuccess(value)
}
