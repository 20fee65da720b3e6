package app.preferences

import app.logging2.CompositeLogger
import preferencekeys.PreferenceKeys
import store.KeyValueStore

class PhotoCountPreferences(
    private val reminiPreferenceDataStore: KeyValueStore,
    private val logger: CompositeLogger
) {

    companion object {
        /**
         * These strings are the stored key names; renaming one leaves previously saved counts
         * under the old key.
         */
        private val ENHANCED_COUNT = PreferenceKeys.create<Int>("enhanced_photo_count")
        private val SAVED_COUNT = PreferenceKeys.create<Int>("saved_photo_count")
        private val SHARED_COUNT = PreferenceKeys.create<Int>("shared_photo_count")
    }

}
