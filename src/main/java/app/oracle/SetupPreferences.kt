/*
 * Persists one nullable setup string in a PreferenceStore named "Oracle", serialized with the
 * shared moshi instance.
 */
package app.oracle

import android.content.Context
import app.storage.PreferenceStore
import json.moshi

class SetupPreferences(context: Context) {

    // Called with the new value before the `setup` preference is stored.
    var onSettingChanged: (String?) -> Unit = NoOpSetupListener

    private val preferences = PreferenceStore("Oracle", context, moshi)

    var setup: String?
        get() = preferences.get(SETUP_KEY)
        set(value) {
            // If the listener throws, the new value is never stored.
            onSettingChanged(value)
            preferences.put(SETUP_KEY, value)
        }

    /**
     * Default listener, so assigning setup works before any listener is set.
     */
    private object NoOpSetupListener : (String?) -> Unit {
        override fun invoke(p1: String?) {}
    }

    companion object {
        private val SETUP_KEY = PreferenceStore.Key<String?>("Setup")
    }
}
