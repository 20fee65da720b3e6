/*
 * Carries out NavigationAction values on a NavController, switching each load call to
 * scheduler.main() first. observe stores the controller, the back-stack-empty callback and the
 * lifecycle owner; before it runs these are null, so actions find nothing to navigate. Results
 * travel through saved state. NavigateWithResult navigates and observes the new entry's
 * savedStateHandle under the screen's displayName. NavigateBackWithResult later writes to that
 * same key and pops, after which NavigationResultObserver completes the screen's deferred. Back
 * actions invoke onBackStackEmpty when nothing could be popped.
 */
package app.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.lifecycle.Observer
import dispatcher.DispatcherProvider
import dispatching.DefaultDispatcherProvider
import app.error.ReminiError
import app.error.wrapErrorResult
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.navigation4.NavigationAction
import app.navigation4.Screen
import app.ui.hooks.DataLoader
import app.error.logResult
import base.functional.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class NavigationExecutorImpl(
    analyticsTracker: CompositeLogger
) : DataLoader {

    private val analyticsTracker: StateListener = analyticsTracker
    /**
     * All three are set together by observe and replaced on every later call; load reads them at
     * the moment it runs.
     */
    private var navController: NavController? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var onBackStackEmpty: (() -> Unit)? = null
    private val scheduler: DispatcherProvider = DefaultDispatcherProvider

    override suspend fun load(action: NavigationAction): Unit = withContext(scheduler.main()) {
        when (action) {
            is NavigationAction.NavigateTo -> {
                // route!! throws when the destination has no route. With null options the builder
                // keeps the NavController defaults.
                navController?.navigate(action.destination.route!!) {
                    action.options?.let {
                        it.popUpTo?.let { popUpTo ->
                            popUpTo(popUpTo.route!!) {
                                inclusive = it.popUpToInclusive
                                saveState = it.popUpToSaveState
                            }
                        }
                        launchSingleTop = it.launchSingleTop
                        restoreState = it.restoreState
                    }
                }
            }

            is NavigationAction.NavigateBack -> {
                val currentRoute = navController?.currentBackStackEntry?.destination?.route
                val previousRoute = navController?.previousBackStackEntry?.destination?.route
                // Example: the stack [home, detail] pops detail and returns true, while the stack
                // [home] has no previous entry, returns false and the callback fires. A null
                // result, meaning no controller, is ignored.
                val result = currentRoute.popBackStackWithState(
                    previousRoute,
                    navController,
                    action.saveState
                )
                if (result == false) {
                    onBackStackEmpty?.invoke()
                }
            }

            is NavigationAction.NavigateBackUpTo -> {
                val currentRoute = navController?.currentBackStackEntry?.destination?.route
                // Pops back to the newest entry of the current route without removing it. Only an
                // explicit false from popBackStack calls onBackStackEmpty; a missing controller
                // gives null and does nothing.
                val result = if (currentRoute != null) {
                    navController?.popBackStack(currentRoute, false, false)
                } else {
                    navController?.popBackStack()
                }
                if (result?.not() == true) {
                    onBackStackEmpty?.invoke()
                }
            }

            is NavigationAction.NavigateWithResult<*, *> -> {
                navController?.navigate(action.destination.route!!) {
                    action.options?.let {
                        it.popUpTo?.let { popUpTo ->
                            popUpTo(popUpTo.route!!) {
                                inclusive = it.popUpToInclusive
                                saveState = it.popUpToSaveState
                            }
                        }
                        launchSingleTop = it.launchSingleTop
                        restoreState = it.restoreState
                    }
                }
                // getBackStackEntry looks entries up by route, so displayName has to equal the
                // route just navigated to, or it throws IllegalArgumentException.
                val handle = navController
                    ?.getBackStackEntry(action.destination.displayName!!)
                    ?.savedStateHandle
                // Observation is tied to lifecycleOwner, so it stops when that owner is destroyed.
                // Each NavigateWithResult adds its own observer.
                if (lifecycleOwner != null && handle != null) {
                    handle.getLiveData<Any>(action.destination.displayName!!)
                        .observe(
                            lifecycleOwner!!,
                            NavigationResultObserver(action)
                        )
                }
            }

            is NavigationAction.NavigateBackWithResult<*, *> -> {
                // Store the result on the screen's back stack entry; failures are logged, not thrown
                val result: Result<Throwable, Unit?> = try {
                    // With no controller the write is skipped and the result is Success(null). A
                    // missing entry makes getBackStackEntry throw, which lands in the catch.
                    Result.Success(
                        navController?.run {
                            val key = action.currentScreen.displayName!!
                            getBackStackEntry(key)
                                .savedStateHandle[key] = action.result
                        }
                    )
                } catch (throwable: Throwable) {
                    Result.Error(throwable)
                }
                // The result is wrapped with severity 3, NAVIGATION and INCONSISTENT_STATE, then
                // reported through analyticsTracker, so a failed write is logged, not rethrown.
                result
                    .wrapErrorResult(
                        3,
                        ReminiError.Category.NAVIGATION,
                        ReminiError.Domain.INCONSISTENT_STATE
                    )
                    .logResult(analyticsTracker)
                // The pop runs whether or not the result was stored.
                popBackStackOrClose()
            }
        }
    }

    /**
     * Unlike NavigateBack, this waits for the first emission of currentBackStackEntryFlow to read
     * the current route, never saves the popped state, and calls onBackStackEmpty on null as well
     * as on false.
     */
    private suspend fun popBackStackOrClose() {
        val currentRoute = navController?.currentBackStackEntryFlow
            ?.map { it.destination.route }
            ?.first()
        val previousRoute = navController?.previousBackStackEntry?.destination?.route
        val result = currentRoute.popBackStackWithState(
            previousRoute,
            navController,
            false
        )
        if (result != true) {
            onBackStackEmpty?.invoke()
        }
    }

    /**
     * Must run before load can navigate; the arguments are held by reference until the next call.
     */
    override fun observe(
        navController: NavHostController,
        onBackStackEmpty: () -> Unit,
        lifecycleOwner: LifecycleOwner
    ) {
        this.navController = navController
        this.onBackStackEmpty = onBackStackEmpty
        this.lifecycleOwner = lifecycleOwner
    }
}

/**
 * Pops the entry of this route (the current one), keeping its state when [saveState] is set. False
 * when there is no route or no previous entry to go back to, so nothing is popped; null when there
 * is no NavController.
 */
private fun String?.popBackStackWithState(
    previousRoute: String?,
    navController: NavController?,
    saveState: Boolean
): Boolean? {
    if (navController == null) return null
    if (this == null || previousRoute == null) return false
    // inclusive = true removes the current entry itself, so the previous entry becomes current.
    return navController.popBackStack(this, true, saveState)
}

/**
 * Hands the result a screen stored on its back stack entry to the screen's own deferred, which
 * [app.ui.hooks.ScreenController.fetch] awaits.
 */
private class NavigationResultObserver(private val action: NavigationAction.NavigateWithResult<*, *>) : Observer<Any> {
    override fun onChanged(value: Any) {
        // complete on an already completed deferred returns false, so only the first value posted
        // for this screen reaches the awaiting fetch. A scope that is not a CompletableDeferred
        // throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        ((action.destination as Screen<Any?>).scope as CompletableDeferred<Any?>).complete(value)
    }
}
