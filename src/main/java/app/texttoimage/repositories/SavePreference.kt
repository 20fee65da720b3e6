/*
 * Writes one fixed value under one fixed key in the repository's store each time the instance is
 * invoked.
 */
package app.texttoimage.repositories

import androidx.datastore.preferences.core.Preferences.Key as a_2

class SavePreference(
    private val repository: PreferencesRepositoryImpl,
    private val key: a_2<Any>,
    private val value: Any
) {
    suspend operator fun invoke() = repository.datastore.put(key, value)
}
