/*
 * Tracks a remote model-training task and publishes its progress through one MutableStateFlow of
 * TrainingState, which starts at Idle. startTraining starts training through the trainer and
 * begins polling. checkRemoteModelStatus compares the stored task id and status with what the
 * remote API reports, then resumes polling, clears a stuck submission, or hands off to
 * checkQualabexCheckpointExisting, which settles FAILED and COMPLETED outcomes. The stored
 * checkpoint status is read at the start of a check and rewritten as outcomes are reached, and
 * that value decides whether end-of-training analytics are sent again. Every polling path goes
 * through launchPolling, which cancels the previous job before starting a new one.
 */
package app.qualabex

import app.listeners.StateListener
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.BitmapFactory
import app.avatar2.AvatarModel
import com.dormevan.remini.DawnApp
import dispatcher.DispatcherProvider
import dispatching.DefaultDispatcherProvider
import app.error.ReminiError
import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import base.functional.Result
import base.functional.getOrNull
import app.generation.model.GenerateAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import repository.RemoteApi
import app.texttoimage.repositories.PreferencesRepositoryImpl as FeatureFlagsRepository
import app.setup.SetupRepository
import app.lantelin.NetworkOperationType
import app.lantelin.QueueType
import app.lantelin.TaskStatus
import app.lantelin.TrainingState
import app.lantelin.QualabexCheckpointFinetuningTask
import app.lantelin.QualabexCheckpointTask
import app.ui.ViewUtils.Companion.asTextValue
import app.upload2.CheckpointChecker
import app.evsatro.CheckpointUpdater
import app.upload2.ModelSource
import app.upload2.Trainer
import app.upload2.UploadModels.UploadedLocalImageInfo
import app.util3.SharedUtils
import kotlinx.coroutines.flow.StateFlow as TrainingStateFlow
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implementation of [SetupRepository] that starts the training of avatar models, polls the status
 * of the running training and exposes the current training state as a [StateFlow].
 *
 * @param coroutineScope Coroutine scope used to launch the background work and the polling job.
 */
class AvatarModelManagerImpl(
    val repository: FeatureFlagsRepository,
    val remoteApi: RemoteApi,
    val trainer: Trainer,
    val modelSource: CheckpointUpdater,
    val statusChecker: CheckpointChecker,
    val platformView: RemoteApi,
    val remainingTrainingTime: ModelSource,
    val analytics: StateListener,
    val dataSource: RemoteApi,
    val coroutineScope: CoroutineScope
) : SetupRepository {

    /**
     * Fixed to the default provider rather than passed in; its background() context runs both the
     * image copy and the polling job.
     */
    val dispatchers: DispatcherProvider = DefaultDispatcherProvider

    val state = MutableStateFlow<TrainingState>(TrainingState.Idle)
    /**
     * Read-only view exposed through scope, so callers can observe the state but not write it.
     */
    val stateFlow = state.asStateFlow()

    /**
     * Holds the running polling coroutine so launchPolling can cancel it before starting another;
     * null until the first poll.
     */
    var pollingJob: Job? = null


    override suspend fun checkRemoteModelStatus() {
        val status = repository.loadQualabexCheckpointStatus().getOrNull()
        // True whenever the stored status is anything other than COMPLETED, including null, and it
        // is passed on so onTrainingCompleted sends its analytics and bumps the generation count
        // only when completion has not been stored before.
        val completed = status != TaskStatus.COMPLETED
        // A missing or FAILED stored status suppresses a second DreamboothTrainingEnded(FAILED)
        // event in checkQualabexCheckpointExisting.
        val isErrorStatus = status == null || status == TaskStatus.FAILED

        // A missing task id becomes an empty string, which sends the check straight to
        // checkQualabexCheckpointExisting without querying a specific task.
        val taskId = repository.loadCheckpointTaskId().getOrNull().orEmpty()

        if (taskId.isEmpty()) {
            checkQualabexCheckpointExisting(completed, isErrorStatus)
            return
        }

        // Asks the remote API about this specific task; the error handling below follows the same
        // three-way split as in checkQualabexCheckpointExisting.
        val trainingStatus = remoteApi.getCheckpointTaskStatus(taskId)

        if (trainingStatus is Result.Error) {

            val error = trainingStatus.error

            // DEPRECATED_API means cancelled, NOT_FOUND or a SERVER_ERROR with severity 3 falls
            // back to the general checkpoint lookup, and any other error is shown as a
            // training-status network error without touching stored values.
            if (error.category == ReminiError.Category.DEPRECATED_API) {
                state.value = TrainingState.Cancelled
            } else if (error.category == ReminiError.Category.NOT_FOUND || (error.domain == ReminiError.Domain.SERVER_ERROR && error.severity == 3)) {
                checkQualabexCheckpointExisting(completed, isErrorStatus)
            } else {
                state.value = TrainingState.NetworkError2(NetworkOperationType.TRAINING_STATUS)
            }
        } else if (trainingStatus is Result.Success) {

            val status = trainingStatus.value

            // A null task body takes the else branch, like any status not listed.
            when (status?.status) {
                TaskStatus.COMPLETED -> checkQualabexCheckpointExisting(completed, isErrorStatus)

                TaskStatus.FAILED -> checkQualabexCheckpointExisting(completed, isErrorStatus)

                // Example: stored status COMPLETED, a task id present and a remote status of
                // PROCESSING, so the stored value is overwritten with PROCESSING before polling
                // resumes.
                TaskStatus.PROCESSING -> {
                    repository.saveQualabexCheckpointStatus(TaskStatus.PROCESSING)
                    // resume the polling requests
                    launchPolling(taskId)
                }

                TaskStatus.SUBMITTED -> onTrainingSubmittedStuck(taskId) // training submission was stuck, we remove the task id and show the error

                else -> checkQualabexCheckpointExisting(completed, isErrorStatus)

            }
        }
    }

    override suspend fun startTraining(
        task: QualabexCheckpointFinetuningTask,
        images: List<UploadedLocalImageInfo>
    ): Result<ReminiError, QueueType?> {

        // Stored before any network call, so a later checkRemoteModelStatus sees PROCESSING even
        // if the app stops while training is being started.
        repository.saveQualabexCheckpointStatus(TaskStatus.PROCESSING)

        // Copies the first selected image into the app's private imageDir in the background, and
        // training does not wait for it; images must be non-empty, because first() throws on an
        // empty list inside this coroutine.
        coroutineScope.launch(dispatchers.background()) {
            val imageResult = DawnApp.appContext.contentResolver.openInputStream(Uri.parse(images.first().localUrl))
            if (imageResult != null) {
                // use closes the input stream after decoding; a null bitmap means the stream could
                // not be decoded, and then nothing is written.
                val bitmapToSave = imageResult.use { BitmapFactory.decodeStream(it) }
                if (bitmapToSave != null) {
                    val output = DawnApp.appContext.getDir("imageDir", 0)
                    val imageFile = File(output, "qualabex_model.jpg")
                    // The file name is fixed, so each run replaces the earlier copy.
                    val stream = FileOutputStream(imageFile)
                    // Compression errors are only printed; the finally block still closes the
                    // stream, and a failure to close is printed as well.
                    try {
                        bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            stream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    Uri.fromFile(imageFile)
                }
            }
        }

        // Set before the trainer call so observers see progress while the request runs.
        state.value = TrainingState.Processing(null)
        val result = trainer.startTraining(task, images)
        val result2 = when (result) {
            is Result.Error -> {
                // The error is returned unchanged and no polling starts.
                state.value = TrainingState.FatalError(shouldShowDialog = true)
                result
            }

            is Result.Success -> {
                val trainingInfo = result.value

                // The event carries the new task id and the image count taken from task, not from
                // the images argument.
                analytics.onStateChanged(
                    UiEvent.DreamboothTrainingStarted(
                        trainingInfo.taskId.asTextValue(),
                        task.images.size
                    )
                )

                launchPolling(trainingInfo.taskId)

                // Only the queue type is returned; the task id is kept only by the polling job.
                Result.Success(trainingInfo.queueType)
            }
        }
        // Runs after both outcomes, success or error.
        statusChecker.refreshOracleRepo()
        return result2
    }


    override suspend fun submit(): Result<ReminiError, List<AvatarModel>> {
        return dataSource.getAllAvatarModels()
    }

    override suspend fun updateTrainingQueueAndRestartPolling() {
        // On error the state becomes a fatal error with a dialog; on success polling restarts for
        // the task id that the update returns.
        val startTrainingResult = modelSource.updateCheckpoint()
        if (startTrainingResult is Result.Error) {
            state.value = TrainingState.FatalError(shouldShowDialog = true)
        }
        if (startTrainingResult is Result.Success) {
            val taskId = startTrainingResult.value.taskId
            launchPolling(taskId)
        }
    }

    /**
     * Starts polling the status of the training identified by the given key.
     *
     * @param key The id of the training task to poll.
     */
    override suspend fun saveKey(key: String) {
        launchPolling(key)
    }

    /**
     * Initiates a coroutine that polls for the status of an ongoing training task. Any previously
     * started polling job is cancelled first.
     *
     * @param taskId The id of the ongoing training task.
     */
    fun launchPolling(taskId: String) {
        pollingJob?.cancel()
        // The body runs on the background dispatcher, and the job is stored so the next call can
        // cancel it.
        pollingJob = coroutineScope.launch(dispatchers.background()) { AvatarTrainingPollCoroutine(taskId) }
    }

    /**
     * Returns the [StateFlow] associated with the current repository state, allowing UI or other
     * parts of the application to observe and react to state changes.
     *
     * @return The current [StateFlow] representing the training state.
     */
    override val scope: TrainingStateFlow<TrainingState>
        get() = stateFlow

    suspend fun checkQualabexCheckpointExisting(idleOrCompleted: Boolean, isErrorStatus: Boolean) {
        // Reloaded here only to tag analytics events; an absent id becomes an empty string.
        var trainingId = repository.loadCheckpointTaskId().getOrNull().orEmpty()
        // Queried with a null id rather than the stored one, so the outcome does not depend on
        // trainingId.
        val trainingStatus = remoteApi.getCheckpointTaskStatus(null)

        if (trainingStatus is Result.Error) {
            val error = trainingStatus.error
            if (error.category == ReminiError.Category.DEPRECATED_API) {
                state.value = TrainingState.Cancelled
            } else if (error.category == ReminiError.Category.NOT_FOUND || (error.domain == ReminiError.Domain.SERVER_ERROR && error.severity == 3)) {
                // FAILED is stored before the event check, and the fatal error is then shown
                // without a dialog.
                repository.saveQualabexCheckpointStatus(TaskStatus.FAILED)
                if (!isErrorStatus) {
                    analytics.onStateChanged(
                        UiEvent.DreamboothTrainingEnded(
                            trainingId.asTextValue(),
                            status = TaskStatus.FAILED
                        )
                    )
                }
                state.value = TrainingState.FatalError(shouldShowDialog = false)
            } else {
                state.value = TrainingState.NetworkError2(NetworkOperationType.TRAINING_STATUS)
            }
        } else if (trainingStatus is Result.Success) {
            val status = trainingStatus.value

            // Any status other than FAILED and COMPLETED, including a null body, leaves state and
            // storage unchanged.
            when (status?.status) {

                TaskStatus.FAILED -> {
                    state.value = TrainingState.FatalError(shouldShowDialog = false)
                    repository.saveQualabexCheckpointStatus(TaskStatus.FAILED)
                    if (!isErrorStatus) {
                        analytics.onStateChanged(
                            UiEvent.DreamboothTrainingEnded(
                                trainingId.asTextValue(),
                                TaskStatus.FAILED
                            )
                        )
                    }
                }

                // idleOrCompleted carries the flag computed from the stored status before this
                // check began.
                TaskStatus.COMPLETED -> onTrainingCompleted(status, trainingId, idleOrCompleted)

                else -> Unit
            }
        }
    }

    suspend fun onTrainingCompleted(status: QualabexCheckpointTask, trainingId: String, completed: Boolean) {
        val entryPoint = EntryPoint.DREAMBOOTH_AFTER_TRAINING

        // COMPLETED is stored even on the early-return path, so the next check also skips the
        // analytics below.
        repository.saveQualabexCheckpointStatus(TaskStatus.COMPLETED)
        // Example: a stored status that was already COMPLETED makes completed false, so only the
        // state is set and no count or events are sent.
        if (!completed) {
            state.value = TrainingState.Completed
            return
        }

        platformView.increaseQualabexGenerationFlowCount(GenerateAction.GENERATE_TAG)

        analytics.onStateChanged(
            UiEvent.DreamboothTrainingEnded(
                trainingId.asTextValue(), status = TaskStatus.COMPLETED
            )
        )

        analytics.onStateChanged(
            UiEvent.DreamboothInferenceStarted(
                trainingId.asTextValue(),
                null,
                null,
                position = entryPoint
            )
        )

        // Each gallery item gives one prompt, so subject cat with style oil gives "cat, oil"; both
        // lists are null when result or gallery is null.
        val trainingPrompt = status.result?.gallery?.map { it.subject + ", " + it.style }
        val imagesSelected = status.result?.gallery?.let { SharedUtils.lastIndexRange(it).toList() }
        analytics.onStateChanged(
            UiEvent.DreamboothInferenceEnded(
                trainingId.asTextValue(),
                null,
                null,
                2,
                trainingPrompt,
                imagesSelected,
                entryPoint
            )
        )

        // Set only after all events have been sent.
        state.value = TrainingState.Completed
    }

    suspend fun onTrainingSubmittedStuck(taskId: String) {
        repository.clearQualabexCheckpointStatus()
        // With the id cleared, the next checkRemoteModelStatus takes the empty-id path instead of
        // querying this task again.
        repository.clearCheckpointTaskId()
        // The dialog is shown before the ended event with SUBMITTED status is sent.
        state.value = TrainingState.FatalError(shouldShowDialog = true)
        analytics.onStateChanged(
            UiEvent.DreamboothTrainingEnded(
                taskId.asTextValue(), status = TaskStatus.SUBMITTED
            )
        )
    }

}
