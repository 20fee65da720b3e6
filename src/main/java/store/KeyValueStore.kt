/*
 * Suspending put, remove and typed get, keyed by DataStore Preferences keys; get returns a
 * nullable value.
 */
package store

import androidx.datastore.preferences.core.Preferences as PreferenceStore

interface KeyValueStore {
    suspend fun <T> put(key: PreferenceStore.Key<T>, value: T)
    suspend fun <T> remove(key: PreferenceStore.Key<T>)
    suspend fun <T> get(key: PreferenceStore.Key<T>): T?
}
