package app.setup

import app.error.ReminiError
import app.upload2.UploadModels.UploadedLocalImageInfo
import app.lantelin.QueueType
import app.lantelin.QualabexCheckpointFinetuningTask
import base.functional.Result
import kotlinx.coroutines.flow.StateFlow

interface SetupRepository {
    val scope: StateFlow<*>
    suspend fun initialize()
    /**
     * The outcome comes back as a Result: an error value on failure, otherwise the QueueType for
     * this task.
     */
    suspend fun loadOptions(
        task: QualabexCheckpointFinetuningTask,
        unselectedImages: List<UploadedLocalImageInfo>
    ): Result<ReminiError, QueueType>

    suspend fun submit(): Any?
    suspend fun refresh()
    suspend fun saveKey(key: String)
}
