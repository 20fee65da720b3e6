package app.lantelin

/**
 * Carries only the queue type. The task id is in StartQualabexTrainingInfo.
 */
data class StartQualabexTrainingResponse(val queueType: QueueType)
