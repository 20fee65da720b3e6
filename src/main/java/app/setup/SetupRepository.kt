package app.setup

import app.error.ReminiError
import app.upload2.UploadModels.UploadedLocalImageInfo
import app.lantelin.QueueType
import app.lantelin.QualabexCheckpointFinetuningTask
import base.functional.Result
import explore.cyvedex.state.OnPackPurchasedContinuation
import uv.k0_2

interface SetupRepository {
    val scope: k0_2
    suspend fun initialize()
    /**
     * The outcome comes back as a Result: an error value on failure, otherwise the QueueType for
     * this task.
     */
    suspend fun loadOptions(
        task: QualabexCheckpointFinetuningTask,
        unselectedImages: List<UploadedLocalImageInfo>
    ): Result<ReminiError, QueueType>

    fun submit(input: OnPackPurchasedContinuation): Any?
    suspend fun refresh()
    suspend fun saveKey(key: String)
}
