package app.ui.hooks

import android.app.Activity
import androidx.lifecycle.s_2
import app.navigation4.Destination
import app.navigation4.NavigationOptions
import app.navigation4.Screen
import app.host.y_2
import java.io.Serializable

internal interface ScreenController {
    fun setVisible(visible: Boolean)
    fun showDialog(navController: y_2, onDismiss: Function0<Unit>, owner: s_2, activity: Activity)
    fun onEvent(destination: Destination, options: NavigationOptions)
    fun onEventData(screen: Screen<*>, data: Serializable)
    /**
     * The result type T is tied to the screen type D, so callers get back what that screen
     * declares.
     */
    suspend fun <T, D : Screen<T>> fetch(screen: D, action: NavigationOptions): T
}
