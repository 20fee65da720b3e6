package base.functional

/**
 * Represents the result of an operation that may succeed or fail.
 * - [Success] holds the [value] when the operation completes successfully.
 * - [Error] holds the [error] when the operation fails.
 */
sealed class Result<out E, out V> {
    /** Successful outcome, wrapping the result [value]. */
    data class Success<out V>(val value: V) : Result<Nothing, V>()

    /** Error outcome, wrapping the [error] cause. */
    data class Error<out E>(val error: E) : Result<E, Nothing>()
}
