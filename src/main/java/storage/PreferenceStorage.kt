package storage

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi

/**
 * Typed values kept as JSON in the SharedPreferences file named [prefix]; each value reads back as
 * the type of its key. Writing null removes the key.
 */
class PreferenceStorage(prefix: String, context: Context, @PublishedApi internal val moshi: Moshi) {

    class Key<T>(val name: String)

    @PublishedApi
    internal val prefs: SharedPreferences = context.getSharedPreferences(prefix, Context.MODE_PRIVATE)

    inline fun <reified T : Any> read(key: Key<T>): T? =
        prefs.getString(key.name, null)?.let { moshi.adapter(T::class.javaObjectType).fromJson(it) }

    inline fun <reified T : Any> write(key: Key<T>, value: T?) {
        if (value == null) {
            prefs.edit().remove(key.name).apply()
        } else {
            prefs.edit().putString(key.name, moshi.adapter(T::class.javaObjectType).toJson(value)).apply()
        }
    }
}
