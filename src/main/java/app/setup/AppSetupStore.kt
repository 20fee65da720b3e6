package app.setup

import app.error.ReminiError
import base.functional.Result
import setup.AppServices

/**
 * Runs the app's setup steps (settings download, reachability of the backend) once per call, and
 * gives the update decision of the settings' force updater.
 */
interface AppSetupStore {
    suspend fun runSetup(): Result<ReminiError, AppServices.SetupResult>
}
