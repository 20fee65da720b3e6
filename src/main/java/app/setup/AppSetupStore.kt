package app.setup

import app.error.ReminiError
import base.functional.Result

/**
 * Runs the app's setup steps (settings download, reachability of the backend) once per call.
 */
interface AppSetupStore {
    suspend fun runSetup(): Result<ReminiError, Unit>
}
