/*
 * Reads one fixed key from the repository's store and returns the given default whenever the store
 * yields null for it.
 */
package app.texttoimage.repositories

import androidx.datastore.preferences.core.Preferences.Key as a_2

class LoadPreference(
    private val repository: PreferencesRepositoryImpl,
    private val key: a_2<Any>,
    private val defaultValue: Any
) {
    suspend operator fun invoke() = repository.datastore.get(key) ?: defaultValue
}
