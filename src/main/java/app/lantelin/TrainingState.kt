/*
 * Closed set of training states: three objects with no data, plus cases carrying a nullable time
 * estimate, a dialog flag or an operation type.
 */
package app.lantelin

sealed class TrainingState {
    object Idle : TrainingState()
    data class Processing(
        val remainingTrainingTime: EstimatedRemainingTrainingTime?
    ) : TrainingState()
    object Completed : TrainingState()
    object Cancelled : TrainingState()
    data class FatalError(val shouldShowDialog: Boolean) : TrainingState()
    data class NetworkError2(val operationType: NetworkOperationType) : TrainingState()
}
