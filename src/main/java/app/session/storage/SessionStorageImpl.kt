/*
 * Stores one session record in a DataStore and enforces its lifecycle. saveSessionId starts a
 * session at zero duration, not logged. saveProgress then only raises the stored duration.
 * clearSession marks the session logged once, after which both saveProgress and clearSession throw
 * until saveSessionId resets the record.
 */
package app.session.storage

import androidx.datastore.core.DataStore
import app.session.data.StoredSessionData
import app.ui.extensions.readFlow
import app.ui.extensions.update
import session.SessionStore
import setup.SessionInfo

class SessionStorageImpl(private val dataStore: DataStore<SessionInfo>) : SessionStore {
    override suspend fun readSessionInfo(): StoredSessionData? {
        val storedSessionInfo =
            dataStore.readFlow(SessionInfo.getDefaultInstance()).takeIf {
                // A record without a session id counts as no session, so readSessionInfo returns
                // null.
                it.hasSessionId()
            }

        return storedSessionInfo?.run {
            StoredSessionData(
                sessionId = sessionId,
                durationInSeconds = durationInSeconds,
                hasBeenLogged = hasBeenLogged
            )
        }
    }

    override suspend fun saveSessionId(sessionId: String) {
        dataStore.update {
            this.sessionId = sessionId
            this.durationInSeconds = 0.0
            this.hasBeenLogged = false
        }
    }

    override suspend fun clearSession() {
        dataStore.update {
            if (!hasSessionId() || hasBeenLogged) throw IllegalStateException()
            hasBeenLogged = true
        }
    }

    override suspend fun saveProgress(duration: Double) {
        dataStore.update {
            // Duration must strictly grow: with 10.0 stored, a call with 10.0 throws and a call
            // with 12.5 is saved.
            if (!hasSessionId() || duration <= durationInSeconds || hasBeenLogged) throw IllegalStateException()
            durationInSeconds = duration
        }
    }
}
