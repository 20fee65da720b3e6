package app.crash.api

import app.errors.PicoError
import base.functional.Result

/**
 * Keeps the crash flag: set when a crash happens, read and cleared on the next start.
 */
internal interface CrashRepository {
    suspend fun recordCrash()

    suspend fun didLastExecutionCrash(): Result<PicoError, Boolean>
}
