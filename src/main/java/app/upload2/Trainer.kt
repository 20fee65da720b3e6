package app.upload2

import app.error.ReminiError
import app.lantelin.QualabexCheckpointFinetuningTask
import app.lantelin.StartQualabexTrainingInfo
import app.upload2.UploadModels.UploadedLocalImageInfo
import base.functional.Result

/**
 * Starts the training of an avatar model whose images are uploaded.
 */
interface Trainer {
    suspend fun startTraining(
        task: QualabexCheckpointFinetuningTask,
        uploadedImages: List<UploadedLocalImageInfo>,
    ): Result<ReminiError, StartQualabexTrainingInfo>
}
