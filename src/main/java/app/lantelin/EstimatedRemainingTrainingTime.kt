/*
 * Pairs a backend seconds count and a progress value with a QueueType.
 */
package app.lantelin

data class EstimatedRemainingTrainingTime(
    val backendSeconds: Int,
    val progress: Float,
    val queueType: QueueType
)
