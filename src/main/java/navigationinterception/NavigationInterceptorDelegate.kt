/*
 * Routes each navigation command to one of two executors: update puts it on a shared flow, and a
 * collector launched at construction sends NavigationAction values to the DataLoader and
 * CustomNavigationCommand values to the ActivityHook, one at a time in emission order. bind hands
 * the executors the nav controller, lifecycle owner and activity they act on.
 */
package navigationinterception

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.navigation4.CustomNavigationCommand
import app.navigation4.NavigationAction
import app.navigation4.NavigationCommand
import app.ui.hooks.ActivityHook
import app.ui.hooks.DataLoader
import app.ui.hooks.ViewHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NavigationInterceptorDelegate(
    private val navigationExecutor: DataLoader,
    private val customNavigationExecutor: ActivityHook,
    private val coroutineScope: CoroutineScope
) : ViewHost {

    /**
     * With an unbounded extra buffer, tryEmit does not suspend or drop a command while a collector
     * is subscribed, and replay 1 keeps the latest command for a collector that subscribes after
     * it was emitted.
     */
    private val events = MutableSharedFlow<NavigationCommand>(
        replay = 1,
        extraBufferCapacity = Int.MAX_VALUE
    )

    init {
        events.onEach { command ->
            when (command) {
                is NavigationAction -> navigationExecutor.load(command)
                is CustomNavigationCommand<*> -> customNavigationExecutor.handleRequest(
                    command,
                    coroutineScope
                )
            }
        }.launchIn(coroutineScope)
    }

    override fun bind(
        navController: NavHostController,
        onBackStackEmpty: () -> Unit,
        lifecycleOwner: LifecycleOwner,
        activity: Activity?
    ) {
        // Back-stack observation is tied to lifecycleOwner; onBackStackEmpty goes to the
        // navigation executor.
        navigationExecutor.observe(navController, onBackStackEmpty, lifecycleOwner)
        customNavigationExecutor.attach(activity)
    }

    override fun update(command: NavigationCommand) {
        events.tryEmit(command)
    }
}
