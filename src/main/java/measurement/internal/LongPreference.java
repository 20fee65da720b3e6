/*
 * Caches a long stored under key in the store's SharedPreferences. The first getValue reads it, or
 * defaultValue if absent, and later calls return the cache. setValue writes with apply, which
 * updates the in-memory preferences at once, and also refreshes the cached value.
 */
package measurement.internal;

import android.content.SharedPreferences;

public final class LongPreference {
    public final PreferenceStore store;
    public final String key;
    public final long defaultValue;
    public boolean loaded;
    public long value;

    public LongPreference(PreferenceStore store, String key, long defaultValue) {
        this.store = store;
        mm.n_2.e(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = store.getPreferences().getLong(key, defaultValue);
        }
        return this.value;
    }

    public final void setValue(long newValue) {
        SharedPreferences.Editor edit = store.getPreferences().edit();
        edit.putLong(key, newValue);
        edit.apply();
        this.value = newValue;
    }
}
