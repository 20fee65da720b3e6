package app.session.api

import app.errors.PicoError
import app.session.data.StoredSessionData
import base.functional.Result

/**
 * The stored last session, as the session manager reads and writes it; failures come back as [PicoError].
 */
internal interface SessionRepository {
    /**
     * The stored session, or null when none was ever started.
     */
    suspend fun retrieveSessionData(): Result<PicoError, StoredSessionData?>

    suspend fun storeNewSession(name: String): Result<PicoError, Unit>

    suspend fun setSessionLogged(): Result<PicoError, Unit>

    suspend fun updateSessionDuration(number: Double): Result<PicoError, Unit>
}
