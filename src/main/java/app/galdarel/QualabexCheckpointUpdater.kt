/*
 * Resubmits training for a stored checkpoint by reading the saved task id, taking the latest
 * stored training body, and submitting both. Each of these three calls returns early with its
 * error, so later steps run only after earlier ones succeed. On success, the body is saved as the
 * training config and the queue priority is stored. Then the task id and queue type are returned.
 */
package app.galdarel

import app.error.ReminiError
import app.texttoimage.repositories.PreferencesRepositoryImpl
import qualabex.QualabexRepositoryImpl
import app.lantelin.StartQualabexTrainingInfo
import base.functional.Result
import kotlinx.coroutines.flow.first

internal class QualabexCheckpointUpdater(
    private val service: QualabexRepositoryImpl,
    private val dataSource: PreferencesRepositoryImpl,
) : app.evsatro.CheckpointUpdater {
    override suspend fun updateCheckpoint(): Result<ReminiError, StartQualabexTrainingInfo> {
        val taskId =
            when (val taskIdResult = dataSource.loadCheckpointTaskId()) {
                is Result.Error -> return Result.Error(taskIdResult.error)
                is Result.Success -> taskIdResult.value
            }

        // Only the first emission of the repository flow is used, and first() suspends until the
        // flow emits.
        val startTrainingBody =
            when (val startTrainingBodyResult = service.getLastStartTrainingBody().first()) {
                is Result.Error -> return Result.Error(startTrainingBodyResult.error)
                is Result.Success -> startTrainingBodyResult.value
            }

        // A failure here keeps the original error but prefixes its message, so the result shows
        // that the submit call itself failed.
        val response =
            when (val response = service.startQualabexCheckpointTraining(taskId, startTrainingBody)) {
                is Result.Error ->
                    return Result.Error(
                        response.error.copy(
                            message = "Submit qualabex training call failed. ${response.error.message}",
                        ),
                    )
                is Result.Success -> response.value
            }

        // Update the previous training config to be the last one
        service.saveTrainingConfig(startTrainingBody)

        // Store the queue type of the last submitted training
        service.savePreference(
            QualabexRepositoryImpl.dreamboothLastTrainingQueueTypeKey,
            response.queueType.priority,
        )

        return Result.Success(
            value =
                StartQualabexTrainingInfo(
                    taskId = taskId,
                    queueType = response.queueType,
                ),
        )
    }
}
