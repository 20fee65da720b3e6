/*
 * Models avatar generation as a closed set of states: idle, generating with an optional countdown,
 * ready with a collection id, failed or cancelled.
 */
package app.avatars.models

sealed class AvatarGenerationState {
    data class GeneratingAvatars(val remainingTimeInSeconds: Int?) : AvatarGenerationState()
    data class AvatarsReady(val collectionId: String) : AvatarGenerationState()
    object Failed: AvatarGenerationState()
    object Cancelled: AvatarGenerationState()
    object Idle: AvatarGenerationState()
}
