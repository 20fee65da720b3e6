package app.qualabex

import app.analytics4.UiEvent
import app.error.ReminiError
import app.generation.retryWithDelay
import app.ui.ViewUtils.Companion.asTextValue
import app.qualabex.AvatarModelManagerImpl
import app.lantelin.NetworkOperationType
import app.lantelin.TaskStatus
import app.lantelin.TrainingState
import base.functional.Result
import base.functional.getOrNull

/*
    Polling for the avatar training result
    The main responsibilities are:
    * query the repository for the training status
    * update the state of the screen
    * register analytics events
    * handle the completed training
 */
suspend fun AvatarModelManagerImpl.AvatarTrainingPollCoroutine(trainingJobId: String) {
    // start polling
    val result = retryWithDelay(
        250,
        300_000,
        30_000,
        30_000,
        {
            val taskResult = remoteApi.getCheckpointTaskStatus(trainingJobId)
            // while processing, update the estimates based on the remaining time
            if (taskResult.getOrNull()?.status == TaskStatus.PROCESSING) {
                val task = taskResult.getOrNull()
                if (task != null) {
                    state.value = TrainingState.Processing(
                        remainingTrainingTime.estimateRemainingTime(task.estimatedTrainingTimeRemaining),
                    )
                }
            }
            // The raw result is returned so checkDelay and stopPredicate also see errors.
            taskResult
        },
        delayOf = { result ->
            // delay in milliseconds before the next poll, based on the remaining minutes
            result.getOrNull()?.estimatedTrainingTimeRemaining?.let { estimationInSeconds ->

                val estimationInMinutes = (estimationInSeconds + 59) / 60

                // Example: 90 seconds rounds up to 2 minutes and waits 45 s. Over 1400 minutes
                // waits 30 s. No estimate yields null.
                when {
                    estimationInMinutes <= 1 -> 30_000L
                    estimationInMinutes <= 2 -> 45_000L
                    estimationInMinutes <= 5 -> 60_000L
                    estimationInMinutes <= 10 -> 120_000L
                    estimationInMinutes > 1400 -> 30_000L
                    else -> 300_000L
                }
            }
        },
        isSuccess = { result ->
            result is Result.Error ||
                listOf(
                    TaskStatus.COMPLETED,
                    TaskStatus.FAILED,
                    TaskStatus.SUBMITTED
                ).contains(result.getOrNull()?.status)
        },
    )
    when (result) {
        is Result.Error -> {
            val error = result.error
            when {
                // DEPRECATED_API cancels instead of failing, and saves no status and tracks
                // nothing.
                error.category == ReminiError.Category.DEPRECATED_API -> state.value = TrainingState.Cancelled
                // Only not-found or severity-3 server errors save FAILED and track the end; other
                // errors only set NetworkError2(2).
                error.category == ReminiError.Category.NOT_FOUND ||
                    (error.domain == ReminiError.Domain.SERVER_ERROR && error.severity == 3) ->
                    // the training has failed or does not exist, track the failure
                    {
                        repository.saveQualabexCheckpointStatus(TaskStatus.FAILED)
                        analytics.onStateChanged(
                            UiEvent.DreamboothTrainingEnded(
                                trainingJobId.asTextValue(),
                                TaskStatus.FAILED
                            )
                        )
                        state.value = TrainingState.FatalError(true)
                    }
                else -> state.value = TrainingState.NetworkError2(NetworkOperationType.TRAINING_START)
            }
        }
        is Result.Success -> when (result.value?.status) {
            // None of these match the stop predicate, so polling ended some other way; all are
            // treated as fatal.
            null,
            TaskStatus.PROCESSING,
            TaskStatus.DELETED,
            -> state.value = TrainingState.FatalError(true)
            // Unlike the error path, this does not save FAILED to configRepository.
            TaskStatus.FAILED -> {
                state.value = TrainingState.FatalError(true)
                analytics.onStateChanged(
                    UiEvent.DreamboothTrainingEnded(
                        trainingJobId.asTextValue(),
                        TaskStatus.FAILED
                    )
                )
            }
            TaskStatus.COMPLETED -> onTrainingCompleted(
                status = result.value,
                trainingId = trainingJobId,
                completed = true,
            )
            // SUBMITTED stops polling, so a job still waiting to start is handed off here.
            TaskStatus.SUBMITTED -> onTrainingSubmittedStuck(trainingJobId)
        }
    }
    // Runs after every branch above, whatever the outcome.
    statusChecker.refreshOracleRepo()
}
