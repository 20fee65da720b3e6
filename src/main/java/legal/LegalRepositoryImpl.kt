/*
 * Keeps boolean flags in a Preferences DataStore, each under a caller-supplied key:
 * markTermsDismissed writes true for a key, hasAcceptedTosVersion reads it back, and
 * clearToSHistory wipes them.
 */
package legal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import base.functional.Result
import base.functional.getOrNull
import base.functional.map
import base.functional.mapError
import base.functional.suspendEither
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class LegalRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
) : LegalDataSource {
    /**
     * The edited Preferences is mapped to Unit, and any error is reduced to Unit, so callers only
     * learn success or failure.
     */
    override suspend fun clearToSHistory(): Result<Unit, Unit> {
        return suspendEither {
            dataStore.edit {
                // This removes every key in this DataStore, not only the terms flags.
                it.clear()
            }
        }.map { }.mapError { Unit }
    }

    override suspend fun hasAcceptedTosVersion(key: String): Boolean {
        val preferencesKey = booleanPreferencesKey(key)
        // A missing key gives null, so both an absent flag and a failed read come out as false;
        // only a stored true gives true.
        return suspendEither {
            dataStore.data
                .map {
                    it[preferencesKey]
                }.first()
        }.getOrNull() == true
    }

    override suspend fun markTermsDismissed(key: String): Result<Unit, Unit> {
        val preferencesKey = booleanPreferencesKey(key)
        return suspendEither {
            dataStore.edit {
                // Uses the same key-to-boolean mapping as hasAcceptedTosVersion, so that method
                // then returns true for this key.
                it[preferencesKey] = true
            }
        }.map { }.mapError { Unit }
    }
}
