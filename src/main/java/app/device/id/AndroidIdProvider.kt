/*
 * Reads Settings.Secure.ANDROID_ID through the application's content resolver, exposed as a
 * no-argument function.
 */
package app.device.id

import android.app.Application
import android.content.Context
import android.provider.Settings

class AndroidIdProvider(application: Application) : () -> String? {
    private val context: Context = application

    /**
     * Returns null when the setting holds no value.
     */
    override fun invoke(): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
