/*
 * Adapts a predicate and a reader into a DataStore migration, where the reader builds the new
 * value from legacy preferences wrapped in a PreferenceStore.
 */
package prefs

import androidx.datastore.core.DataMigration
import app.storage.PreferencesStorageFactory

internal class PreferenceFlow<T>(
    factory: PreferencesStorageFactory,
    private val predicate: suspend (T) -> Boolean,
    private val reader: suspend (prefs: PreferenceStore, caughtValue: T) -> T
) : DataMigration<T> {
    /**
     * The factory runs at most once, on the first migrate call, so skipped migrations never open
     * the preferences.
     */
    private val lazyPrefs = lazy(factory)

    override suspend fun shouldMigrate(caughtValue: T) = predicate(caughtValue)

    override suspend fun migrate(caughtValue: T) = reader(PreferenceStore(lazyPrefs.value), caughtValue)

    override suspend fun cleanUp() {
        // The legacy preferences are left untouched.
    }
}
