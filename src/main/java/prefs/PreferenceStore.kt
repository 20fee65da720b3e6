package prefs

import android.content.SharedPreferences

/**
 * Object that exists to help migrating from [SharedPreferences] to something else
 */
class PreferenceStore(val prefs: SharedPreferences) {
    /**
     * Always null; it is never filled from prefs.
     */
    val keys: Set<String>? = null
}
