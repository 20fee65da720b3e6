package app.upload2

/**
 * Refreshes the settings repository after a checkpoint or collection changed.
 */
interface CheckpointChecker {
    suspend fun refreshOracleRepo()
}
