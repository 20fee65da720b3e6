package app.ui.hooks

import android.app.Activity
import androidx.lifecycle.s_2
import app.navigation4.NavigationCommand
import app.host.y_2

/**
 * bind receives host objects, a callback and an activity; update receives navigation commands.
 */
internal interface ViewHost {
    fun bind(uiController: y_2, setExceptionHandler: Function0<Unit>, onUnhandledException: s_2, navController: Activity)
    fun update(value: NavigationCommand)
}
