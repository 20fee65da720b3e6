/*
 * Builds a remaining-training-time estimate from a total duration, the last training start time
 * and the repository's training queue type. Progress comes from the seconds elapsed since the
 * start divided by the total.
 */
package app.galdarel

import app.upload2.GetLastTrainingDateUseCase
import app.upload2.ModelSource
import app.lantelin.EstimatedRemainingTrainingTime
import app.lantelin.QueueType
import base.functional.getOrNull
import qualabex.QualabexRepositoryImpl
import qualabex.getTrainingQueueType

internal class RemainingTrainingTimeUseCase(
    private val lastTrainingDateUseCase: GetLastTrainingDateUseCase,
    private val repository: QualabexRepositoryImpl
) : ModelSource {

    override suspend fun estimateRemainingTime(totalTrainingTime: Int?): EstimatedRemainingTrainingTime? {
        // A null total gives no estimate, and no date or queue lookup happens.
        if (totalTrainingTime == null) return null
        val lastTrainingStartDate = lastTrainingDateUseCase.lastStartTrainingDate()
        val progress = if (lastTrainingStartDate != null) {
            // Milliseconds are turned into float seconds so the division below keeps its fraction.
            val elapsedTimeInSeconds = (System.currentTimeMillis() - lastTrainingStartDate) / 1000f
            // Progress is elapsed / total; for example, 60 s elapsed against a total
            // of 180 gives 60 / 180 = 0.33. The result is clamped to 0..1 below. With no stored
            // date, progress is 0.
            elapsedTimeInSeconds / totalTrainingTime
        } else {
            0f
        }
        val queueType = repository.getTrainingQueueType()
        return EstimatedRemainingTrainingTime(
            totalTrainingTime,
            progress.coerceIn(0f..1f),
            queueType
        )
    }
}
