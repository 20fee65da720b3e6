package app.state

import android.os.Build
import java.util.Locale

/**
 * The device facts a debug event carries: model, Android version and the current locale.
 */
class DebugState {
    fun deviceModel(): String = Build.MODEL

    fun osVersion(): String = Build.VERSION.RELEASE

    companion object {
        /** The default locale as "language_COUNTRY", e.g. "en_US". */
        fun locale(): String = Locale.getDefault().toString()
    }
}
