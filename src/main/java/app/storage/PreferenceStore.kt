package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A named SharedPreferences file whose values are kept as JSON. A value reads back as Moshi's
 * plain form of it (a String as a String); putting null removes the key.
 */
class PreferenceStore(name: String, context: Context, val moshi: Moshi) {

    class Key<T>(val name: String)

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The file itself, for callers that read and write plain values (they lock on this store). */
    val sharedPreferences: SharedPreferences get() = prefs

    /** Values callers keep in memory beside the file, by key; always on. */
    val isCacheEnabled: Boolean = true
    val cache: MutableMap<Key<*>, Any> = mutableMapOf()

    /** The names of the keys written through [sharedPreferences], as callers report them. */
    val changedKeys = MutableSharedFlow<String>(extraBufferCapacity = 64)

    fun contains(key: Key<*>): Boolean = prefs.contains(key.name)

    fun onKeyChanged(key: Key<*>) {
        changedKeys.tryEmit(key.name)
    }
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
