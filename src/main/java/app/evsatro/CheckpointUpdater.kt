package app.evsatro

import app.error.ReminiError
import app.lantelin.StartQualabexTrainingInfo
import base.functional.Result

/**
 * Starts the stored checkpoint task again with the body of the last training started.
 */
interface CheckpointUpdater {
    suspend fun updateCheckpoint(): Result<ReminiError, StartQualabexTrainingInfo>
}
