/*
 * Declares an internal loader that suspends to load a navigation action and observes a navigation
 * controller with a launch callback and a lifecycle owner.
 */
package app.ui.hooks

import androidx.lifecycle.LifecycleOwner
import app.navigation4.NavigationAction
import androidx.navigation.NavHostController

internal interface DataLoader {
    suspend fun load(command: NavigationAction)
    fun observe(navController: NavHostController, launchActivity: Function0<Unit>, hostClass: LifecycleOwner)
}
