package app.crash.api

import app.errors.PicoError
import base.functional.Result

/**
 * Tells whether the previous run of the app ended in a crash.
 */
internal interface CrashManager {
    suspend fun didLastExecutionCrash(): Result<PicoError, Boolean>
}
