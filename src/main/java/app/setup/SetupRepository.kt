package app.setup

import app.error.ReminiError
import app.upload2.UploadModels.UploadedLocalImageInfo
import app.lantelin.QueueType
import app.lantelin.QualabexCheckpointFinetuningTask
import app.avatar2.AvatarModel
import app.lantelin.TrainingState
import base.functional.Result
import kotlinx.coroutines.flow.StateFlow

/**
 * Declares the training setup operations around a TrainingState flow: checking remote model
 * status, starting training for a task with uploaded images (which may return a queue type or
 * null), submitting for avatar models, and restarting queue polling.
 */
interface SetupRepository {
    val scope: StateFlow<TrainingState>
    suspend fun checkRemoteModelStatus()
    suspend fun startTraining(
        task: QualabexCheckpointFinetuningTask,
        images: List<UploadedLocalImageInfo>
    ): Result<ReminiError, QueueType?>

    suspend fun submit(): Result<ReminiError, List<AvatarModel>>
    suspend fun updateTrainingQueueAndRestartPolling()
    suspend fun saveKey(key: String)
}
