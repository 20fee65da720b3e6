package app.sync

/**
 * Completed carries what the run reported; Skipped means the run had nothing to do.
 */
sealed class RunResult<out T> {
    data class Completed<T>(val value: T) : RunResult<T>()

    object Skipped : RunResult<Nothing>()
}
