package repository

import app.error.ReminiError
import base.functional.Result

/**
 * Tells whether the user came from the older app version (sent as the Is-Old-User header).
 */
interface UserStatusProvider {
    suspend fun wasInstalledBeforePico(): Result<ReminiError, Boolean>
}
