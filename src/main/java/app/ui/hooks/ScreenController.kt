/*
 * Declares the operations of a screen controller: toggling visibility, showing a dialog tied to a
 * navigation controller, lifecycle owner and optional activity, and dispatching destination events
 * or screen data.
 */
package app.ui.hooks

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.navigation4.Destination
import app.navigation4.NavigationOptions
import app.navigation4.Screen
import androidx.navigation.NavHostController
import java.io.Serializable

interface ScreenController {
    fun setVisible(visible: Boolean)
    fun showDialog(navController: NavHostController, onBackStackEmpty: Function0<Unit>, lifecycleOwner: LifecycleOwner, activity: Activity?)
    fun onEvent(destination: Destination, options: NavigationOptions?)
    fun onEventData(screen: Screen<*>, data: Serializable?)
    /**
     * The result type comes from the screen passed in, so each caller gets a value typed by that
     * screen.
     */
    suspend fun <T, D : Screen<T>> fetch(screen: D, action: NavigationOptions?): T
}
