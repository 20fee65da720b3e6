/*
 * Declares the avatar backend calls and the counters kept beside them as suspend functions. Every
 * member reports failure as a ReminiError result rather than by its return type alone;
 * getLastStartTrainingBody wraps its results in a Flow, so each emission carries its own success
 * or error.
 */
package repository

import androidx.datastore.preferences.core.Preferences
import app.avatar2.AvatarModel
import app.avatar4.AvatarCollection
import app.avatar4.AvatarCollectionTask
import app.avatar4.GenerateAvatarCollectionBody
import app.avatar4.GenerateAvatarCollectionResponse
import app.error.ReminiError
import app.generation.model.GenerateAction
import app.lantelin.QualabexCheckpointFinetuningTask
import app.lantelin.QualabexCheckpointTask
import app.lantelin.StartQualabexCheckpointTraining
import app.lantelin.StartQualabexTrainingResponse
import app.lantelin.SubmitQualabexCheckpointFinetuningTask
import base.functional.Result
import kotlinx.coroutines.flow.Flow

/**
 * The Qualabex (avatar) backend and the counters kept beside it.
 */
interface RemoteApi {
    /**
     * Starts training for taskId with the given configuration and returns the backend's response.
     */
    suspend fun startQualabexCheckpointTraining(
        taskId: String,
        config: StartQualabexCheckpointTraining,
    ): Result<ReminiError, StartQualabexTrainingResponse>

    /** With no task id, the user's latest checkpoint task. */
    suspend fun getCheckpointTaskStatus(taskId: String?): Result<ReminiError, QualabexCheckpointTask>

    /**
     * Counts one generation of the given action.
     */
    suspend fun increaseQualabexGenerationFlowCount(action: GenerateAction): Result<ReminiError, Unit>

    /** The saved count and results date of the action. */
    suspend fun getGeneratedImagesInsideEnhanceFlow(action: GenerateAction): Result<ReminiError, Pair<Int, Long>>

    /**
     * singleTagsNumber may be null.
     */
    suspend fun increaseQualabexTagsCount(action: GenerateAction, singleTagsNumber: Int?): Result<ReminiError, Unit>

    /**
     * Sends the collection body and returns the backend's response.
     */
    suspend fun generateAvatarCollection(body: GenerateAvatarCollectionBody): Result<ReminiError, GenerateAvatarCollectionResponse>

    suspend fun getAllAvatarCollections(): Result<ReminiError, List<AvatarCollection>>

    /**
     * Looks up the task of the collection with collectionId.
     */
    suspend fun getAvatarCollectionTask(collectionId: String): Result<ReminiError, AvatarCollectionTask>

    suspend fun getAllAvatarModels(): Result<ReminiError, List<AvatarModel>>

    /**
     * Pack ids come back as plain strings.
     */
    suspend fun getAvailableAvatarPacks(): Result<ReminiError, List<String>>

    /**
     * Submits the fine-tuning task and returns the task as the backend describes it.
     */
    suspend fun submitQualabexCheckpointFinetuningTask(
        task: SubmitQualabexCheckpointFinetuningTask,
    ): Result<ReminiError, QualabexCheckpointFinetuningTask>

    /**
     * The call itself suspends before the flow is returned; callers then collect it for each
     * result.
     */
    suspend fun getLastStartTrainingBody(): Flow<Result<ReminiError, StartQualabexCheckpointTraining>>

    suspend fun increaseAmountOfDreamboothImagesSaved(amount: Int): Result<ReminiError, Unit>

    /**
     * T ties the value's type to the key's, so a Preferences.Key<Int> only accepts an Int.
     */
    suspend fun <T> savePreference(key: Preferences.Key<T>, value: T): Result<ReminiError, Unit>
}
