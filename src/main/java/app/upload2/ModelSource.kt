package app.upload2

import app.lantelin.EstimatedRemainingTrainingTime

/**
 * Estimates how long a task that needs [totalTrainingTime] seconds still has to run.
 */
interface ModelSource {
    suspend fun estimateRemainingTime(totalTrainingTime: Int?): EstimatedRemainingTrainingTime?
}
