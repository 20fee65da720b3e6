/*
 * Describes where one collection's generation stands: not started, idle, ready with its
 * AvatarCollection, processing with an optional remaining-time estimate, or failed.
 */
package app.avatar4

import app.lantelin.EstimatedRemainingTrainingTime

sealed class GenerationState {
    object NotStarted : GenerationState()
    object Idle : GenerationState()
    data class Ready(val collection: AvatarCollection) : GenerationState()
    data class Processing(val remainingTrainingTime: EstimatedRemainingTrainingTime?) : GenerationState()
    /**
     * shouldShowDialog is true unless the caller passes false, so a bare FatalError() has it set.
     */
    data class FatalError(val shouldShowDialog: Boolean = true) : GenerationState()
}
