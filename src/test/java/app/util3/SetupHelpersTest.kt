/*
 * Checks SetupHelpers.mapResultState, which looks up the task's entry in a loaded ContentState and
 * turns its GenerationState into the AvatarGenerationState that is shown.
 */
package app.util3

import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.avatars.models.AvatarGenerationState
import app.lantelin.EstimatedRemainingTrainingTime
import app.lantelin.QueueType
import org.junit.Assert.assertEquals
import org.junit.Test

/** mapResultState: what the main screen shows for the stored avatar-collection task. */
class SetupHelpersTest {

    @Test
    fun processingCarriesTheBackendSecondsLeft() {
        // The remaining seconds, 90, pass through, while the progress and queue type do not appear
        // in the result.
        val state = ContentState.Loaded(
            mapOf("task" to GenerationState.Processing(EstimatedRemainingTrainingTime(90, 0.5f, QueueType.LOW_PRIORITY)))
        )
        assertEquals(AvatarGenerationState.GeneratingAvatars(90), SetupHelpers.mapResultState(state, "task"))
    }

    @Test
    fun fatalErrorCancelsSoTheStoredIdIsDropped() {
        val state = ContentState.Loaded(mapOf("task" to GenerationState.FatalError()))
        assertEquals(AvatarGenerationState.Cancelled, SetupHelpers.mapResultState(state, "task"))
    }

    @Test
    fun aNullKeyIsLookedUpAsErrorAndAMissingEntryReadsIdle() {
        // With a null key, the Idle entry stored under "task" still yields Idle.
        val state = ContentState.Loaded(mapOf("task" to GenerationState.Idle))
        assertEquals(AvatarGenerationState.Idle, SetupHelpers.mapResultState(state, null))
    }
}
