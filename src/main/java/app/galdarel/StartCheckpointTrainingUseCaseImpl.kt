/*
 * Starts training on a task whose images are already uploaded. It builds a config that lists each
 * upload URL with the content type of the local image at the same index, and sends it with the
 * task id. On success it saves the config and the queue priority, then returns the task id and
 * queue type. On failure it returns the error with a prefixed message and saves nothing.
 */
package app.galdarel

import app.error.ReminiError as PodiumError
import app.upload2.Trainer
import app.upload2.UploadModels.UploadedLocalImageInfo as UpUploadedLocalImageInfo
import app.lantelin.StartQualabexCheckpointTraining
import app.lantelin.StartQualabexCheckpointTrainingImage
import app.lantelin.StartQualabexTrainingInfo
import app.lantelin.QualabexCheckpointFinetuningTask
import base.functional.Result
import qualabex.QualabexRepositoryImpl

internal class StartCheckpointTrainingUseCaseImpl constructor(
    private val service: QualabexRepositoryImpl
) : Trainer {
    override suspend fun startTraining(
        task: QualabexCheckpointFinetuningTask,
        uploadedImages: List<UpUploadedLocalImageInfo>
    ): Result<PodiumError, StartQualabexTrainingInfo> {
        // The loop runs over the task's images, not the local list, so with 3 task images and 2
        // local entries the third gets an empty content type.
        val startQualabexCheckpointTraining = StartQualabexCheckpointTraining(
            prompt = "",
            images = task.images.mapIndexed { index, image ->
                StartQualabexCheckpointTrainingImage(
                    uri = image.uploadUrl,
                    contentType = uploadedImages.getOrNull(index)?.localContentType
                        .orEmpty()
                )
            }
        )
        val trainingResponse = service.startQualabexCheckpointTraining(
            taskId = task.taskId,
            config = startQualabexCheckpointTraining
        )
        if (trainingResponse is Result.Error) {
            return Result.Error(
                trainingResponse.error.copy(
                    message = "Submit qualabex training call failed. " + trainingResponse.error.message
                )
            )
        }
        val trainingResponseValue = (trainingResponse as Result.Success).value
        // Saving happens only after a successful call, so a failed call leaves any previously
        // saved config in place.
        service.saveTrainingConfig(startQualabexCheckpointTraining)
        // Only the queue type's priority value is stored, under the repository's fixed key.
        service.savePreference(
            QualabexRepositoryImpl.dreamboothLastTrainingQueueTypeKey,
            trainingResponseValue.queueType.priority
        )
        return Result.Success(
            StartQualabexTrainingInfo(
                taskId = task.taskId,
                queueType = trainingResponseValue.queueType
            )
        )
    }
}
