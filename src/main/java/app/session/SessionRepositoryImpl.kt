/*
 * Exposes session reads and writes as suspend calls that return a Result. Each call runs one
 * SessionStore operation inside suspendEither, which yields a Result with a Throwable failure.
 * mapSessionError then turns that failure into a PicoError.
 */
package app.session

import app.errors.PicoError
import app.session.api.SessionRepository
import app.session.data.StoredSessionData
import app.session.storage.SessionStorageImpl
import base.functional.Result
import base.functional.suspendEither
import session.SessionStore

/**
 * Session repository that delegates to a session data source and wraps its failures in [PicoError].
 */
internal class SessionRepositoryImpl(
    sessionStorage: SessionStorageImpl,
) : SessionRepository {

    /**
     * The storage implementation is held only through the SessionStore interface, so every call
     * here uses that interface's operations.
     */
    private val dataSource: SessionStore = sessionStorage

    override suspend fun retrieveSessionData(): Result<PicoError, StoredSessionData?> =
        mapSessionError(suspendEither { dataSource.readSessionInfo() })

    override suspend fun storeNewSession(name: String): Result<PicoError, Unit> =
        mapSessionError(suspendEither { dataSource.saveSessionId(name) })

    /**
     * Calls clearSession on the store and reports success as Unit.
     */
    override suspend fun setSessionLogged(): Result<PicoError, Unit> =
        mapSessionError(suspendEither { dataSource.clearSession() })

    override suspend fun updateSessionDuration(number: Double): Result<PicoError, Unit> =
        mapSessionError(suspendEither { dataSource.saveProgress(number) })

    /**
     * Passes a success value through unchanged. A failure becomes a PicoError with fixed leading
     * codes, the throwable's possibly null message, and the throwable itself.
     */
    private fun <T> mapSessionError(
        result: Result<Throwable, T>,
    ): Result<PicoError, T> =
        when (result) {
            is Result.Error -> Result.Error(
                PicoError(
                    3,
                    3,
                    2,
                    result.error.message,
                    result.error,
                ),
            )

            is Result.Success -> Result.Success(result.value)
        }
}
