/*
 * Holds integer preference keys for the enhanced, saved and shared photo counts, kept in the
 * injected key-value store with a logger alongside.
 */
package app.preferences

import app.logging2.CompositeLogger
import androidx.datastore.preferences.core.intPreferencesKey
import store.KeyValueStore

class PhotoCountPreferences(
    private val reminiPreferenceDataStore: KeyValueStore,
    private val logger: CompositeLogger
) {

    companion object {
        /**
         * These strings are the stored keys, so renaming one would stop reading values already
         * saved under it.
         */
        private val ENHANCED_COUNT = intPreferencesKey("enhanced_photo_count")
        private val SAVED_COUNT = intPreferencesKey("saved_photo_count")
        private val SHARED_COUNT = intPreferencesKey("shared_photo_count")
    }

}
