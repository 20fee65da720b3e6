/*
 * Holds a TaskStatus; the result and the remaining-time integer may be null.
 */
package app.lantelin

data class QualabexCheckpointTask(
    val status: TaskStatus,
    val result: QualabexCheckpointTaskResult?,
    val estimatedTrainingTimeRemaining: Int?
)
