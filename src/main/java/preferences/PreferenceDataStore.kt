/*
 * Adapts a Preferences DataStore to KeyValueStore. put and remove each run one edit transaction.
 * get maps the data flow to the key's value and takes only the first emission, so it returns null
 * when the key is absent or no value is emitted.
 */
package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import store.KeyValueStore

class PreferenceDataStore(
    private val dataStore: DataStore<Preferences>
) : KeyValueStore {
    override suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        dataStore.edit { settings -> settings[key] = value }
    }

    override suspend fun <T> remove(key: Preferences.Key<T>) {
        dataStore.edit { settings -> settings.remove(key) }
    }

    override suspend fun <T> get(key: Preferences.Key<T>): T? {
        return dataStore.data.map {
            it[key]
        }.firstOrNull()
    }
}
