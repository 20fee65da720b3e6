/*
 * Deletes one fixed key from the repository's key-value store each time the instance is invoked.
 */
package app.texttoimage.repositories

import androidx.datastore.preferences.core.Preferences.Key as a_2

class ClearPreference(
    private val repository: PreferencesRepositoryImpl,
    private val key: a_2<Any>
) {
    suspend operator fun invoke() = repository.datastore.remove(key)
}
