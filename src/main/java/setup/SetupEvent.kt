package setup

import app.error.ReminiError

/**
 * What one run of the app setup reports, in order: Idle, Progress, then Completed or Failed.
 */
sealed class SetupEvent {
    object Idle : SetupEvent()

    data class Progress(val step: String) : SetupEvent()

    /**
     * Success: the setup ran on a fresh install (neither onboarding nor tutorial done yet);
     * Returning: it ran for a user who has been through them before.
     */
    data class Completed(val result: Result) : SetupEvent() {
        enum class Result { Success, Returning }
    }

    data class Failed(val error: ReminiError) : SetupEvent()
}
