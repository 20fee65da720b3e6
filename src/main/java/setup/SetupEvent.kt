package setup

import app.error.ReminiError

/**
 * What one run of the app setup reports, in order: Idle, Progress, then Completed or Failed.
 */
sealed class SetupEvent {
    object Idle : SetupEvent()

    data class Progress(val step: String) : SetupEvent()

    /**
     * The setup's outcome as the settings' force updater decided it: SUCCESS, UPDATE_SUGGESTED or
     * UPDATE_REQUIRED.
     */
    data class Completed(val result: AppServices.SetupResult) : SetupEvent()

    data class Failed(val error: ReminiError) : SetupEvent()
}
