/*
 * Turns ScreenController calls into NavigationAction values or a CustomNavigationCommand and
 * passes them to the ViewHost through update, while showDialog forwards its arguments to bind.
 * fetch sends its request and then suspends on the screen's deferred scope until something
 * completes it, such as NavigationResultObserver or CustomNavigationExecutorImpl.
 */
package app.navigation

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.navigation4.CustomNavigationCommand
import app.navigation4.Destination
import app.navigation4.MonetizedScreen
import app.navigation4.NavigationAction
import app.navigation4.NavigationDestination
import app.navigation4.NavigationOptions
import app.navigation4.RouteScreen
import app.navigation4.Screen
import app.ui.hooks.ScreenController
import app.ui.hooks.ViewHost
import java.io.Serializable

class NavigationInterceptorImpl(private val interceptor: ViewHost) : ScreenController {
    override fun setVisible(visible: Boolean) {
        // The visible flag becomes the action's saveState, which decides whether the popped entry
        // keeps its state.
        interceptor.update(NavigationAction.NavigateBack(visible))
    }

    override fun showDialog(
        navController: NavHostController,
        onBackStackEmpty: () -> Unit,
        lifecycleOwner: LifecycleOwner,
        activity: Activity?
    ) = interceptor.bind(navController, onBackStackEmpty, lifecycleOwner, activity)

    override fun onEvent(destination: Destination, options: NavigationOptions?) =
        interceptor.update(NavigationAction.NavigateTo(destination, options))

    /**
     * The unchecked cast throws ClassCastException for a screen that is not a RouteScreen.
     */
    override fun onEventData(screen: Screen<*>, result: Serializable?) =
        interceptor.update(NavigationAction.NavigateBackWithResult(screen as RouteScreen<Any?>, result))

    override suspend fun <T, D : Screen<T>> fetch(screen: D, options: NavigationOptions?): T {
        // NavigationDestination is checked first, so a screen that is also a MonetizedScreen takes
        // the navigation path. fetch stays suspended until the deferred completes or the coroutine
        // is cancelled.
        when (screen) {
            is NavigationDestination -> {
                interceptor.update(NavigationAction.NavigateWithResult(screen, options))
                return screen.scope.await()
            }

            is MonetizedScreen<*> -> {
                @Suppress("UNCHECKED_CAST")
                val customNavigationCommand = CustomNavigationCommand(screen as MonetizedScreen<T>)
                interceptor.update(customNavigationCommand)
                return screen.scope.await()
            }

            else -> throw UnsupportedOperationException("Destination should be Compose or Custom")
        }
    }
}
