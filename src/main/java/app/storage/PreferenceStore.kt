package app.storage

import android.content.Context
import com.squareup.moshi.Moshi

/**
 * A named SharedPreferences file whose values are kept as JSON. A value reads back as Moshi's
 * plain form of it (a String as a String); putting null removes the key.
 */
class PreferenceStore(name: String, context: Context, moshi: Moshi) {

    class Key<T>(val name: String)

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val adapter = moshi.adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: Key<T>): T? = prefs.getString(key.name, null)?.let { adapter.fromJson(it) as T? }

    fun <T> put(key: Key<T>, value: T) {
        if (value == null) {
            prefs.edit().remove(key.name).apply()
        } else {
            prefs.edit().putString(key.name, adapter.toJson(value)).apply()
        }
    }
}
