/*
 * Declares suspending settings operations. Each returns a Result holding either a PicoError or the
 * value: StoredSessionData for reads and Unit for writes.
 */
package settings

import app.errors.PicoError
import app.session.data.StoredSessionData
import base.functional.Result

interface SettingsSource {
    suspend fun getSettings(): Result<PicoError, StoredSessionData>

    suspend fun setName(name: String): Result<PicoError, Unit>

    suspend fun reset(): Result<PicoError, Unit>

    suspend fun setNumber(number: Double): Result<PicoError, Unit>
}
