/*
 * Declares a host that binds to a navigation controller, a callback, a lifecycle owner and an
 * optional activity, and then receives navigation commands.
 */
package app.ui.hooks

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.navigation4.NavigationCommand
import androidx.navigation.NavHostController

interface ViewHost {
    fun bind(uiController: NavHostController, setExceptionHandler: Function0<Unit>, onUnhandledException: LifecycleOwner, navController: Activity?)
    fun update(value: NavigationCommand)
}
