package app.upload2

/**
 * When the last avatar training started, in epoch milliseconds; null when none was stored.
 */
interface GetLastTrainingDateUseCase {
    suspend fun lastStartTrainingDate(): Long?
}
