/*
 * Each call returns the app's SharedPreferences stored under one fixed name, using the application
 * passed to the constructor as the context.
 */
package app.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * Factory for creating a [SharedPreferences] instance.
 */
class PreferencesStorageFactory(
    application: Application,
) : () -> SharedPreferences {

    private val context: Context = application
    private val prefsName: String = "ConciergeStorageImpl"
    private val strictMode: Boolean = false

    override fun invoke(): SharedPreferences {
        if (strictMode) {
            context.applicationContext
            throw IllegalArgumentException("build() called before setKeyGenParameterSpec or setKeyScheme.")
        }
        // MODE_PRIVATE limits the file to this app, and repeated calls with the same name share
        // one preferences file.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }
}
