/*
 * Wraps the remote Qualabex, avatar collection, avatar model and pack endpoints, and keeps local
 * counters, an integrity flag and the last training body. Each remote method runs its Retrofit
 * call inside suspendRunCatching and passes the outcome through toNetworkResult. Thrown exceptions
 * become NetworkError values, and HTTP status and body are checked. networkErrorMapper then turns
 * the error into a ReminiError, or the response entities are mapped to domain models. The training
 * start and avatar collection calls first get a token from the Fetcher, send the verified call,
 * and then set or clear the is_user_abuser preference. Counters and flags live in the
 * KeyValueStore under the companion keys, and the training body lives in the DataStore behind
 * qualabexDataStore.
 */
package qualabex

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.avatars2.toAvatarCollectionStatus
import app.avatar2.AvatarModel
import app.avatar2.AvatarModelStatus
import app.evsatro.CheckpointTaskMapper
import app.avatar4.AvatarCollection
import app.avatar4.AvatarCollectionTask
import app.avatar4.AvatarImage
import app.avatar4.GenerateAvatarCollectionBody
import app.avatar4.GenerateAvatarCollectionResponse
import com.dormevan.base.networking.NetworkError
import com.dormevan.data.api.entities.ReminiAPIError
import com.dormevan.data.qualabex.remote.entities.avatarmodel.ProcessAvatarModelTrainingStatusEntity
import com.squareup.moshi.JsonDataException
import datastore.QualabexDataStore
import app.error.wrapErrorResult
import app.errors.NetworkErrorMapper
import app.error.ReminiError
import base.functional.Result
import base.functional.getOrNull
import base.functional.runCatching
import base.functional.suspendEither as suspendRunCatching
import app.generation.model.GenerateAction
import java.io.IOException
import java.net.SocketTimeoutException
import json.moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import qualabex.local.StartQualabexCheckpointTrainingBodyLocalEntity
import qualabex.local.StartQualabexCheckpointTrainingImageLocalEntity
import com.dormevan.data.qualabex.remote.entities.StartQualabexCheckpointTrainingBodyEntity
import com.dormevan.data.qualabex.remote.entities.StartQualabexCheckpointTrainingImageEntity
import com.dormevan.data.qualabex.remote.entities.SubmitQualabexCheckpointFinetuningImageTaskEntity
import com.dormevan.data.qualabex.remote.entities.SubmitQualabexCheckpointFinetuningTaskEntity
import com.dormevan.data.qualabex.remote.entities.packs.GenerateAvatarCollectionBodyEntity
import app.lantelin.StartQualabexCheckpointTrainingImage
import localstore.YouniverseLocalDataStore
import app.logging2.CompositeLogger
import app.network.ApiService
import repository.RemoteApi
import app.error.logResult as onErrorListener
import retrofit2.Response
import app.storage3.Fetcher
import store.KeyValueStore
import errorhandling.ErrorHandling.withCategory as runTracked
import errorhandling.ErrorHandling.withCategory as runTrackedAction
import app.lantelin.QualabexCheckpointTask as CheckpointState
import app.lantelin.QueueType
import app.lantelin.StartQualabexCheckpointTraining
import app.lantelin.StartQualabexTrainingResponse
import app.lantelin.SubmitQualabexCheckpointFinetuningTask
import app.lantelin.QualabexCheckpointFinetuningImage
import app.lantelin.QualabexCheckpointFinetuningTask

/**
 * qualabexDataStore must really be a YouniverseLocalDataStore. saveTrainingConfig and
 * getLastStartTrainingBody cast it outside any error wrapping, so any other implementation throws
 * ClassCastException to the caller.
 */
internal class QualabexRepositoryImpl(
  private val remoteDataSource: ApiService,
  private val logger: CompositeLogger,
  private val networkErrorMapper: NetworkErrorMapper,
  internal val reminiPreferenceDataStore: KeyValueStore,
  private val qualabexDataStore: QualabexDataStore,
  private val localDataSource: Fetcher
) : RemoteApi {

  /**
   * Count keys hold Int values and date keys hold Long values. The tag pair and the image pair are
   * kept separate, and keys() picks one of them per GenerateAction.
   */
  companion object {
    private val generatedImagesCountKey = intPreferencesKey("qualabex_generated_images_count")
    private val generatedImagesResultsDateKey = longPreferencesKey("qualabex_generated_images_results_date")
    private val generatedTagsCountKey = intPreferencesKey("qualabex_generated_tags_count")
    private val generatedTagsResultsDateKey = longPreferencesKey("qualabex_generated_tags_results_date")

    /**
     * Internal rather than private, so code elsewhere in the module can read or write this entry
     * directly through reminiPreferenceDataStore.
     */
    internal val lastStartTrainingDateKey = longPreferencesKey("qualabex_last_start_training_date")
    private val savedDreamboothImagesAmountKey = intPreferencesKey("qualabex_saved_dreambooth_images_amount")
    internal val dreamboothLastTrainingQueueTypeKey = intPreferencesKey("dreambooth_last_training_queue_type")
    /**
     * Written only through updateIntegrityState in this class. It becomes true on an
     * INTEGRITY_TOKEN_INVALID error and false after any successful verified call.
     */
    internal val isUserAbuserKey = booleanPreferencesKey("is_user_abuser")
  }

  /**
   * Returns the (count key, date key) pair for the action. The when has no else branch, so a new
   * GenerateAction value will not compile until it gets its own pair of keys.
   */
  internal fun GenerateAction.keys():
    Pair<Preferences.Key<Int>, Preferences.Key<Long>> =
    when (this) {
      GenerateAction.GENERATE_TAG -> generatedTagsCountKey to generatedTagsResultsDateKey
      GenerateAction.GENERATE_IMAGE -> generatedImagesCountKey to generatedImagesResultsDateKey
    }

  /**
   * The Result of suspendRunCatching is discarded. A failed write is not reported to the caller,
   * and the previously stored body may remain.
   */
  suspend fun saveTrainingConfig(config: StartQualabexCheckpointTraining) {
    // The training body is kept in the DataStore of the local Qualabex store
    val dataStore = (qualabexDataStore as YouniverseLocalDataStore).dataStore
    suspendRunCatching {
      dataStore.updateData {
        // The stored body is replaced by the one of the training just started.
        config.toLocalEntity()
      }
    }
  }

  /**
   * Builds the request body once and sends it. It then maps the response's queue string to a
   * QueueType and updates the integrity flag either way before returning.
   */
  override suspend fun startQualabexCheckpointTraining(
    taskId: String,
    config: StartQualabexCheckpointTraining
  ): Result<ReminiError, StartQualabexTrainingResponse> =
    suspendRunCatching {
      // The same body instance is used both to obtain the token and to make the verified call, so
      // the token is requested for exactly the data that gets sent.
      val body = config.toRemoteEntity()
      // The unsent call only gives the request the integrity token is made for
      remoteDataSource.startCheckpointTrainingVerified(
        localDataSource.getTokenForCall(remoteDataSource.startCheckpointTraining(taskId, body)),
        taskId = taskId,
        process = body
      )
    }
      .toNetworkResult()
      .let { result ->
        when (result) {
          is Result.Error -> {
            // Only the INTEGRITY domain combined with the INTEGRITY_TOKEN_INVALID category sets
            // the flag. Timeouts, HTTP errors or other categories leave the stored flag as it was.
            val error = networkErrorMapper.map(result.error)
            if (error.domain == ReminiError.Domain.INTEGRITY &&
              error.category == ReminiError.Category.INTEGRITY_TOKEN_INVALID
            ) {
              updateIntegrityState(true)
            }
            Result.Error(error)
          }

          is Result.Success -> {
            // Mark the flag as non-abuser when performing a successful call
            updateIntegrityState(false)
            // Any value other than "low_priority" gives HIGH_PRIORITY. For example,
            // "high_priority", an unknown "medium" or an empty string all map to HIGH_PRIORITY.
            val queueType = when (result.value.queue) {
              "low_priority" -> QueueType.LOW_PRIORITY
              "high_priority" -> QueueType.HIGH_PRIORITY
              else -> QueueType.HIGH_PRIORITY
            }
            Result.Success(StartQualabexTrainingResponse(queueType))
          }
        }
      }
      .also { it.onErrorListener(logger) }

  /**
   * A null taskId queries the collection endpoint and a non-null one queries a single task. Both
   * responses go through CheckpointTaskMapper.
   */
  override suspend fun getCheckpointTaskStatus(taskId: String?): Result<ReminiError, CheckpointState> =
    suspendRunCatching {
      // Both branches must return the same Response type, because toNetworkResult is resolved once
      // for the whole block.
      if (taskId == null) remoteDataSource.getCheckpointTasks() else remoteDataSource.getCheckpointTask(taskId = taskId)
    }
      .toNetworkResult()
      .let { result ->
        when (result) {
          is Result.Error -> Result.Error(networkErrorMapper.map(result.error))
          is Result.Success ->
            base.functional.runCatching { CheckpointTaskMapper(result.value)() }
              .wrapErrorResult(
                3,
                ReminiError.Category.UNKNOWN,
                ReminiError.Domain.DATA_TO_DOMAIN_CONVERSION
              )
        }
      }
      .also { it.onErrorListener(logger) }

  /**
   * Reads the current pair, then writes count plus one. For example, stored 4 becomes 5, and a
   * missing key is read as 0 and becomes 1. The date key is never written here.
   */
  override suspend fun increaseQualabexGenerationFlowCount(action: GenerateAction): Result<ReminiError, Unit> =
    when (val preferenceValue = getGeneratedImagesInsideEnhanceFlow(action)) {
      is Result.Error -> Result.Error(preferenceValue.error)
      is Result.Success -> {
        Log.e("Test", "Previous number of images generated is ${preferenceValue.value}")
        // The read and the write are two separate store calls. The increment is applied to the
        // value read just above, not re-read inside this block.
        runTrackedAction(ReminiError.Category.ENHANCE_FLOW, logger) {
          reminiPreferenceDataStore.put(action.keys().first, preferenceValue.value.first + 1)
        }
      }
    }

  /**
   * Adds singleTagsNumber to the action's count. For example, 3 with 2 tags gives 5. A null number
   * adds 0, but the key is still rewritten.
   */
  override suspend fun increaseQualabexTagsCount(
    action: GenerateAction,
    singleTagsNumber: Int?
  ): Result<ReminiError, Unit> =
    when (val preferenceValue = getGeneratedImagesInsideEnhanceFlow(action)) {
      is Result.Error -> Result.Error(preferenceValue.error)
      is Result.Success -> {
        Log.e("Test", "Previous number of images generated is ${preferenceValue.value}")
        runTrackedAction(ReminiError.Category.ENHANCE_FLOW, logger) {
          reminiPreferenceDataStore.put(
            action.keys().first,
            preferenceValue.value.first + (singleTagsNumber ?: 0)
          )
        }
      }
    }

  /**
   * Follows the same token and integrity flag sequence as startQualabexCheckpointTraining. Unlike
   * that method, the result is not passed to onErrorListener here.
   */
  override suspend fun generateAvatarCollection(body: GenerateAvatarCollectionBody): Result<
    ReminiError,
    GenerateAvatarCollectionResponse
  > {
    return suspendRunCatching {
      // The entity is built once and reused for the token request and for the verified call.
      body.toGenerateAvatarCollectionBodyEntity().let { entity ->
        remoteDataSource.createAvatarCollectionVerified(
          localDataSource.getTokenForCall(remoteDataSource.createAvatarCollection(entity)), entity
        )
      }
    }
      .toNetworkResult()
      .let { result ->
        when (result) {
          is Result.Error -> {
            val error = networkErrorMapper.map(result.error)
            if (error.domain == ReminiError.Domain.INTEGRITY &&
              error.category == ReminiError.Category.INTEGRITY_TOKEN_INVALID
            ) {
              updateIntegrityState(true)
            }
            Result.Error(error)
          }
          is Result.Success -> {
            // A successful call clears the abuser flag, the same as in
            // startQualabexCheckpointTraining.
            updateIntegrityState(false)
            // The entity's timeToComplete is carried over as timeToCompleteSeconds, and the status
            // string is converted by toAvatarCollectionStatus.
            Result.Success(
              result.value.let {
                GenerateAvatarCollectionResponse(
                  collectionId = it.collectionId,
                  packId = it.packId,
                  packName = it.packName,
                  avatarModelId = it.avatarModelId,
                  status = it.status.toAvatarCollectionStatus(),
                  timeToCompleteSeconds = it.timeToComplete
                )
              }
            )
          }
        }
      }
  }

  /**
   * Maps every collection and each of its avatar images to domain types. An empty collections list
   * gives a successful empty list.
   */
  override suspend fun getAllAvatarCollections(): Result<
    ReminiError,
    List<AvatarCollection>
    > =
    suspendRunCatching {
      remoteDataSource.getPackCollections()
    }
      .toNetworkResult()
      .let { result ->
        when (result) {
          is Result.Error -> Result.Error(networkErrorMapper.map(result.error))
          is Result.Success ->
            Result.Success(
              result.value.collections.map {
                AvatarCollection(
                  collectionId = it.collectionId,
                  packId = it.packId,
                  packName = it.packName,
                  avatarModelId = it.avatarModelId,
                  status = it.status.toAvatarCollectionStatus(),
                  avatars = it.avatars.map { image ->
                    AvatarImage(
                      uri = image.uri,
                      title = image.title
                    )
                  },
                  createdAt = it.createdAt
                )
              }
            )
        }
      }

  /**
   * Fetches one collection by id and maps it like getAllAvatarCollections, but without the avatar
   * images.
   */
  override suspend fun getAvatarCollectionTask(collectionId: String): Result<
    ReminiError,
    AvatarCollectionTask
    > =
    suspendRunCatching {
      remoteDataSource.getAvatarCollection(collectionId)
    }
      .toNetworkResult()
      .let { result ->
        when (result) {
          is Result.Error -> Result.Error(networkErrorMapper.map(result.error))
          is Result.Success ->
            Result.Success(
              result.value.let {
                AvatarCollectionTask(
                  collectionId = it.collectionId,
                  packId = it.packId,
                  packName = it.packName,
                  avatarModelId = it.avatarModelId,
                  status = it.status.toAvatarCollectionStatus(),
                  timeToComplete = it.timeToComplete,
                  createdAt = it.createdAt
                )
              }
            )
        }
      }

  /**
   * Each model's status enum becomes a numeric code through toStatusCode before being wrapped in
   * AvatarModelStatus.
   */
  override suspend fun getAllAvatarModels(): Result<
    ReminiError,
    List<AvatarModel>
    > =
    suspendRunCatching {
      remoteDataSource.getAvatarModels()
    }
      .toNetworkResult()
      .let { result ->
        when (result) {
          is Result.Error -> Result.Error(networkErrorMapper.map(result.error))
          is Result.Success ->
            Result.Success(
              result.value.avatarModels.map {
                AvatarModel(
                  avatarModelId = it.avatarModelId,
                  status = AvatarModelStatus(it.status.toStatusCode())
                )
              }
            )
        }
      }

  /**
   * The pack id list from the response is returned unchanged, with no filtering or ordering.
   */
  override suspend fun getAvailableAvatarPacks(): Result<
    ReminiError,
    List<String>
    > =
    suspendRunCatching {
      remoteDataSource.getAvatarPacks()
    }
      .toNetworkResult()
      .let { result ->
        when (result) {
          is Result.Error -> Result.Error(networkErrorMapper.map(result.error))
          is Result.Success -> Result.Success(result.value.packIds)
        }
      }

  /**
   * Sends each image's content type and MD5, and receives a task id plus an upload URL and headers
   * per image. Errors are logged through onErrorListener.
   */
  override suspend fun submitQualabexCheckpointFinetuningTask(
    task: SubmitQualabexCheckpointFinetuningTask
  ): Result<ReminiError, QualabexCheckpointFinetuningTask> =
    suspendRunCatching {
      remoteDataSource.submitCheckpointFinetuning(task.toRemoteEntity())
    }
      .toNetworkResult()
      .let { result ->
        when (result) {
          is Result.Error -> Result.Error(networkErrorMapper.map(result.error))
          is Result.Success ->
            Result.Success(
              result.value.let {
                QualabexCheckpointFinetuningTask(
                  taskId = it.taskId,
                  images = it.images.map { image ->
                    QualabexCheckpointFinetuningImage(
                      uploadUrl = image.upload_uri,
                      uploadHeaders = image.uploadHeaders
                    )
                  }
                )
              }
            )
        }
      }
      .also { it.onErrorListener(logger) }

  /**
   * Each emission of the DataStore becomes a Result. An exception from the DataStore becomes one
   * Error emission, after which the flow completes. Errors are then converted to ReminiError with
   * the same category and domain as getCheckpointTaskStatus.
   */
  override suspend fun getLastStartTrainingBody(): Flow<Result<ReminiError, StartQualabexCheckpointTraining>> {
    // The training body is read from the DataStore of the local Qualabex store
    val localDataStore = qualabexDataStore as YouniverseLocalDataStore
    val trainingBodies: Flow<Result<Throwable, StartQualabexCheckpointTraining>> =
      localDataStore.dataStore.data
        .map {
          // The cast widens the element type to Result, so the catch operator below can emit
          // Result.Error into the same flow.
          Result.Success(it) as Result<Throwable, StartQualabexCheckpointTrainingBodyLocalEntity>
        }
        .catch { emit(Result.Error(it)) }
        .map { result ->
          when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.value.toModel())
          }
        }
    return trainingBodies.map {
      it.wrapErrorResult(
        3,
        ReminiError.Category.UNKNOWN,
        ReminiError.Domain.DATA_TO_DOMAIN_CONVERSION
      )
    }
  }

  /**
   * Get the amount of images saved so far by the user while in the Dreambooth flow
   */
  internal suspend fun getAmountOfSavedDreamboothImages():
    Result<ReminiError, Int> =
    runTracked(ReminiError.Category.ENHANCE_FLOW, logger) {
      // A missing key counts as 0, so the first increase starts from zero.
      reminiPreferenceDataStore.get(savedDreamboothImagesAmountKey) ?: 0
    }

  /**
   * Increase by the amount received the number of saved Dreambooth images.
   */
  override suspend fun increaseAmountOfDreamboothImagesSaved(amount: Int): Result<ReminiError, Unit> =
    when (val savedImages = getAmountOfSavedDreamboothImages()) {
      is Result.Error -> Result.Error(savedImages.error)
      is Result.Success -> savePreference(savedDreamboothImagesAmountKey, savedImages.value + amount)
    }

  /**
   * Returns the saved generation count and results date of the given action inside the Enhance flow
   */
  override suspend fun getGeneratedImagesInsideEnhanceFlow(action: GenerateAction):
    Result<ReminiError, Pair<Int, Long>> =
    runTracked(ReminiError.Category.ENHANCE_FLOW, logger) {
      // Both entries default when absent, so an action never recorded gives (0, 0L).
      val (countKey, dateKey) = action.keys()
      (reminiPreferenceDataStore.get(countKey) ?: 0) to (reminiPreferenceDataStore.get(dateKey) ?: 0L)
    }

  /**
   * Writes any typed key under the SETTINGS category. It is also used by
   * increaseAmountOfDreamboothImagesSaved to store the new total.
   */
  override suspend fun <T> savePreference(key: Preferences.Key<T>, value: T): Result<ReminiError, Unit> =
    runTrackedAction(ReminiError.Category.SETTINGS, logger) {
      reminiPreferenceDataStore.put(key, value)
    }

  /**
   * The Result of the write is discarded. A failure to store the flag does not change the Result
   * returned by the calling request.
   */
  private suspend fun updateIntegrityState(newValue: Boolean) {
    runTrackedAction(ReminiError.Category.ENHANCE_FLOW, logger) {
      reminiPreferenceDataStore.put(isUserAbuserKey, newValue)
    }
  }

  /**
   * Codes follow the enum order: SUBMITTED 1, QUEUED 2, PROCESSING 3, COMPLETED 4, FAILED 5. The
   * when is exhaustive, so a new status will not compile without its own code.
   */
  private fun ProcessAvatarModelTrainingStatusEntity.toStatusCode(): Int {
    return when (this) {
      ProcessAvatarModelTrainingStatusEntity.SUBMITTED -> 1
      ProcessAvatarModelTrainingStatusEntity.QUEUED -> 2
      ProcessAvatarModelTrainingStatusEntity.PROCESSING -> 3
      ProcessAvatarModelTrainingStatusEntity.COMPLETED -> 4
      ProcessAvatarModelTrainingStatusEntity.FAILED -> 5
    }
  }

  /**
   * SocketTimeoutException is a subclass of IOException, so it must be tested first. If the order
   * were swapped, timeouts would be reported as IOError.
   */
  private fun Throwable.throwableToNetworkError(): NetworkError<ReminiAPIError> {
    return when (this) {
      is SocketTimeoutException -> {
        NetworkError.Timeout(this)
      }
      is IOException -> {
        // Catch-all for other network-related issues (e.g., DNS failure, SSLException)
        NetworkError.IOError(this)
      }
      is JsonDataException -> {
        // Handle Moshi Parsing Error
        NetworkError.JsonParsingError(this)
      }
      else -> {
        // Fallback for any unexpected errors
        NetworkError.Unknown(this)
      }
    }
  }

  // Helper function to process the Retrofit Response
  private inline fun <reified T : Any> Response<T>.responseToResult(): Result<NetworkError<ReminiAPIError>, T> {
    // isSuccessful covers HTTP codes 200 to 299. Every other code goes to the error branch below.
    return if (isSuccessful) {
      val body = body()
      if (body != null) {
        // Success with non-null body
        Result.Success(body)
      } else if (T::class == Unit::class) {
        // Success with a null body, and our expected type T is 'Unit'.
        @Suppress("UNCHECKED_CAST")
        Result.Success(Unit as T)
      } else {
        // Success, but body is null and that's an error for this specific call.
        val fallback = Throwable("Response is success, but body is null.")
        // A 2xx response with no body is an error for any type other than Unit.
        Result.Error(NetworkError.Unknown(fallback))
      }
    } else {
      // Unsuccessful HTTP response (e.g., 4xx, 5xx)
      val code = raw().code
      // The error body is parsed into ReminiAPIError with Moshi. A body that cannot be read or is
      // not valid JSON is caught and gives null, so HttpError always carries the status code but
      // may carry no parsed body.
      val errorBody = errorBody()?.let { errorBody ->
        val parsedError: Result<Throwable, ReminiAPIError?> = try {
          // string() reads the body stream, which can be consumed only once. The body is therefore
          // read here and nowhere else.
          val json = errorBody.string()
          Result.Success(moshi.adapter(ReminiAPIError::class.java).fromJson(json))
        } catch (e: Throwable) {
          Result.Error(e)
        }
        parsedError.getOrNull()
      }
      Result.Error(NetworkError.HttpError(code, errorBody))
    }
  }

  /**
   * Joins the two failure paths into one result type: a thrown exception goes through
   * throwableToNetworkError, and a completed call goes through responseToResult.
   */
  private inline fun <reified T : Any> Result<Throwable, Response<T>>.toNetworkResult(): Result<NetworkError<ReminiAPIError>, T> {
    return when (val result = this) {
      is Result.Error -> {
        // The call threw: map the exception to a network error
        Result.Error(result.error.throwableToNetworkError())
      }
      is Result.Success -> {
        // The call completed: check the HTTP status and the body
        result.value.responseToResult<T>()
      }
    }
  }

  /**
   * The remote entity takes an array of images, while the local entity below takes a list. The
   * same fields, uri and contentType, are copied in both.
   */
  private fun StartQualabexCheckpointTraining.toRemoteEntity() =
    StartQualabexCheckpointTrainingBodyEntity(
      prompt = prompt,
      images = images.map { StartQualabexCheckpointTrainingImageEntity(it.uri, it.contentType) }.toTypedArray()
    )

  /**
   * Together with toModel, this forms the round trip for the stored training body. Only prompt and
   * image uri and contentType are saved and restored.
   */
  private fun StartQualabexCheckpointTraining.toLocalEntity() =
    StartQualabexCheckpointTrainingBodyLocalEntity(
      prompt = prompt,
      images = images.map { StartQualabexCheckpointTrainingImageLocalEntity(it.uri, it.contentType) }
    )

  private fun StartQualabexCheckpointTrainingBodyLocalEntity.toModel() =
    StartQualabexCheckpointTraining(
      prompt = prompt,
      images = images.map { StartQualabexCheckpointTrainingImage(it.uri, it.contentType) }
    )

  /**
   * Copies the four fields unchanged into the network entity.
   */
  private fun GenerateAvatarCollectionBody.toGenerateAvatarCollectionBodyEntity() =
    GenerateAvatarCollectionBodyEntity(
      avatarModelId = avatarModelId,
      packId = packId,
      packName = packName,
      numAvatars = numAvatars
    )

  /**
   * Only each image's content type and MD5 are sent. The upload details come back in the response.
   */
  private fun SubmitQualabexCheckpointFinetuningTask.toRemoteEntity() =
    SubmitQualabexCheckpointFinetuningTaskEntity(
      images = images.map { SubmitQualabexCheckpointFinetuningImageTaskEntity(it.imageContentType, it.imageMD5) }
    )
}
