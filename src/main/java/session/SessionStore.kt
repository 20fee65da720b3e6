/*
 * Declares suspending reads and writes of stored session data, covering its id, its progress and
 * clearing it.
 */
package session

import app.session.data.StoredSessionData

interface SessionStore {

    suspend fun readSessionInfo(): StoredSessionData?

    suspend fun saveSessionId(newSessionId: String)

    suspend fun clearSession()

    suspend fun saveProgress(newProgress: Double)
}
