package store

import androidx.datastore.preferences.core.Preferences

/**
 * Values are typed by the key, so put and get agree on T; get may yield null.
 */
interface KeyValueStore {
    suspend fun <T> put(key: Preferences.Key<T>, value: T)
    suspend fun <T> remove(key: Preferences.Key<T>)
    suspend fun <T> get(key: Preferences.Key<T>): T?
}
