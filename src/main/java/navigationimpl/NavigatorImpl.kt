/*
 * Sends navigation requests either to a refactored Navigator, when the NAVIGATION_REFACTORING flag
 * is on, or into a shared flow of NavigationCommand values. NavigationHostContent collects that
 * flow in a LaunchedEffect and applies each command to the NavController. A command can navigate
 * with options, pop the back stack, or write a result into a back stack entry's saved state.
 * Paywall destinations are replaced by the screen that PaywallScreenUseCase returns for their
 * trigger before they are emitted. Result-bearing navigations suspend on a CompletableDeferred,
 * which the shown code completes only in the host's saved-state observer.
 */
package navigationimpl

import app.billing2.PurchaseRepository
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.navigation.NavController
import app.config2.ConfigSnapshot
import app.config2.SettingsSnapshot
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.raldalor.ArtworkResultRoute
import app.raldalor.NavigationRoute
import app.raldalor.ResultRoute
import app.error.ReminiError
import app.error.logResult
import app.error.wrapErrorResult
import app.listeners.StateListener
import app.featureflags.FeatureFlagsManager
import app.features.NavigationFeature
import base.functional.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.navigation2.NavigationCommand
import app.navigation2.Navigator
import app.navigation4.RouteScreen
import app.navigation3.PaywallScreenUseCase
import java.io.Serializable

internal class NavigatorImpl(
    navigationDependencies: NavigationHooks,
    coreDependencies: GetPaywallTypeUseCaseImpl,
    private val appConfiguration: ConfigSnapshot,
    private val monetizationConfiguration: SettingsSnapshot,
    private val experiments: FeatureFlagsManager,
    private val refactoredNavigationManager: Navigator,
    private val getPaywallScreenUseCase: PaywallScreenUseCase
) : Navigator {

    init {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Replay of 1 keeps the latest command for a new collector, and the unbounded extra buffer
     * means tryEmit never drops a command for lack of space.
     */
    private val navigationEvents = MutableSharedFlow<NavigationCommand>(1, Int.MAX_VALUE)

    /**
     * Goes back one screen; calls [onBackStackEmpty] when nothing could be popped.
     */
    private suspend fun popBackStack(
        saveState: Boolean,
        navController: NavController?,
        onBackStackEmpty: () -> Unit
    ) {
        // Suspends until the controller's back stack flow emits. When that route differs from the
        // current entry's route, the pop removes the current route's entry.
        val latestRoute = navController?.currentBackStackEntryFlow?.map { it.destination.route }?.first()
        // If either route is null, for example when the controller is null or has no current
        // entry, nothing is popped and onBackStackEmpty runs.
        val currentRoute = navController?.currentBackStackEntry?.destination?.route
        var popped = false
        if (latestRoute != null && currentRoute != null) {
            // Matching routes use a plain single pop. Otherwise the stack is popped inclusively
            // down to the current route, keeping its state when saveState is true. For example,
            // latest "paywall" and current "review_request" pops up to and including
            // "review_request".
            val result = if (latestRoute == currentRoute) {
                navController?.popBackStack()
            } else {
                navController?.popBackStack(currentRoute, true, saveState)
            }
            if (result != null) {
                popped = result
            }
        }
        // This also covers NavController reporting false, meaning there was nothing left to pop.
        if (!popped) {
            onBackStackEmpty()
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        // The flag is read on every call, so each request takes whichever path the flag selects at
        // that moment.
        if (experiments.create(NavigationFeature.NAVIGATION_REFACTORING).isEnabled) {
            refactoredNavigationManager.setBottomBarVisible(visible)
        } else {
            navigationEvents.tryEmit(NavigationCommand.NavigateBack(visible))
        }
    }

    override suspend fun navigateBack(saveState: Boolean) = setBottomBarVisible(saveState)

    override suspend fun sendNavigationResult(currentScreen: RouteScreen<*>, result: Serializable?) {
        // With the flag off, the result is handed to the host collector, which stores it and then
        // pops the screen.
        if (experiments.create(NavigationFeature.NAVIGATION_REFACTORING).isEnabled) {
            refactoredNavigationManager.sendNavigationResult(currentScreen, result)
            return
        }
        if (currentScreen !is ResultRoute.Paywall) {
            @Suppress("UNCHECKED_CAST")
            navigationEvents.tryEmit(NavigationCommand.NavigateBackWithResult(currentScreen as RouteScreen<Any?>, result))
            return
        }
        // For a paywall, the result is written into the resolved paywall screen's entry rather
        // than into the ResultRoute.Paywall placeholder. That resolved screen is the one
        // navigateToScreen actually opened.
        val paywallScreen: RouteScreen<Any> = getPaywallScreenUseCase.getPaywallScreen(currentScreen.paywallTrigger)
        navigationEvents.tryEmit(NavigationCommand.NavigateBackWithResult(paywallScreen as RouteScreen<Any?>, result))
    }

    override suspend fun navigateToScreen(command: NavigationCommand.ResultCommand.NavigateTo<*>) {
        // The refactored navigator takes over the whole wait for the result, so this method
        // returns as soon as that call does.
        if (experiments.create(NavigationFeature.NAVIGATION_REFACTORING).isEnabled) {
            return refactoredNavigationManager.navigateToScreen(command)
        }
        val screen = command.destination
        // A paywall destination becomes a new command for the resolved screen with the same
        // options. Its pendingResult is a separate deferred from the caller's.
        val navigation = if (screen !is ResultRoute.Paywall) {
            command
        } else {
            NavigationCommand.ResultCommand.NavigateTo<Any>(getPaywallScreenUseCase.getPaywallScreen(screen.paywallTrigger), command.options)
        }
        navigationEvents.tryEmit(navigation)
        // Resolves when the observer set up for this command in NavigationHostContent receives the
        // screen's result; the caller's command gets it too when a paywall stood in for its screen.
        command.pendingResult.complete(navigation.pendingResult.await())
    }

    override suspend fun navigateTo(command: NavigationCommand.NavigateTo) {
        // Unlike navigateToScreen, this path emits and returns at once without waiting for any
        // result.
        if (experiments.create(NavigationFeature.NAVIGATION_REFACTORING).isEnabled) {
            refactoredNavigationManager.navigateTo(command)
            return
        }
        val destination = command.destination
        if (destination !is ResultRoute.Paywall) {
            navigationEvents.tryEmit(command)
            return
        }
        val events = navigationEvents
        // The original options, including popUpTo and launchSingleTop, are carried over to the
        // resolved paywall screen.
        events.tryEmit(NavigationCommand.NavigateTo(getPaywallScreenUseCase.getPaywallScreen<Any>(destination.paywallTrigger), command.options))
    }

    @Composable
    override fun NavigationHostContent(
        navController: NavController,
        onBackStackEmpty: () -> Unit,
        monetizationManager: PurchaseRepository,
        eventLogger: StateListener
    ) {
        rememberCoroutineScope()
        val activity = LocalContext.current as? Activity
        val lifecycleOwner = LocalLifecycleOwner.current
        // This runs on every recomposition. It clears the replayed command so that a collector
        // started by a new effect does not re-run the last navigation.
        navigationEvents.resetReplayCache()
        // Keyed on this navigator, so the collector restarts only when the instance changes.
        // launchIn(this) ties the collection to the effect's scope, which ends when the host
        // leaves composition.
        LaunchedEffect(this@NavigatorImpl) {
            // onEach handles commands one at a time, so a command that suspends, such as a back
            // navigation waiting on the back stack flow, delays every later command.
            navigationEvents.onEach { command ->
                when (command) {
                    is NavigationCommand.NavigateTo -> {
                        // A destination must have a route; a null route throws inside the
                        // collector.
                        navController.navigate(command.destination.route!!) {
                            val options = command.options
                            // When options is null, the navigation uses NavController defaults.
                            // popUpTo is applied only when a popUpTo destination is given.
                            if (options != null) {
                                val popUpDestination = options.popUpTo
                                if (popUpDestination != null) {
                                    popUpTo(popUpDestination.route!!) {
                                        inclusive = options.popUpToInclusive
                                        saveState = options.popUpToSaveState
                                    }
                                }
                                launchSingleTop = options.launchSingleTop
                                restoreState = options.restoreState
                            }
                        }
                    }
                    is NavigationCommand.NavigateBack -> {
                        popBackStack(command.saveState, navController, onBackStackEmpty)
                    }
                    is NavigationCommand.NavigateBackUpTo -> {
                        throw NullPointerException()
                    }
                    is NavigationCommand.ResultCommand.NavigateTo<*> -> {
                        navController.navigate(command.destination.route!!) {
                            val options = command.options
                            if (options != null) {
                                val popUpDestination = options.popUpTo
                                if (popUpDestination != null) {
                                    popUpTo(popUpDestination.route!!) {
                                        inclusive = options.popUpToInclusive
                                        saveState = options.popUpToSaveState
                                    }
                                }
                                launchSingleTop = options.launchSingleTop
                                restoreState = options.restoreState
                            }
                        }
                        // The entry is looked up right after navigate, so it is normally the
                        // screen just opened. NavController throws if no entry matches the
                        // displayName.
                        val savedStateHandle = navController.getBackStackEntry(command.destination.displayName!!).savedStateHandle
                        // The opened screen hands its result back through its saved state.
                        savedStateHandle.getLiveData<Any?>(command.destination.path).observe(lifecycleOwner) { result ->
                            @Suppress("UNCHECKED_CAST")
                            (command.pendingResult as CompletableDeferred<Any?>).complete(result)
                        }
                    }
                    is NavigationCommand.ResultCommand.ShowAd -> Unit
                    is NavigationCommand.ResultCommand.PurchaseSubscription -> Unit
                    is NavigationCommand.NavigateBackWithResult<*> -> {
                        try {
                            // Storing the result under the screen's path key triggers the LiveData
                            // observer that was registered when that screen was opened with a
                            // result command.
                            val outcome = try {
                                val savedStateHandle = navController.getBackStackEntry(command.currentScreen.displayName!!).savedStateHandle
                                val key = command.currentScreen.path
                                savedStateHandle[key] = command.result
                                Result.Success(Unit)
                            } catch (e: Throwable) {
                                // Any failure, for example a missing back stack entry, becomes a
                                // Result.Error, which is wrapped with code 3 and logged instead of
                                // stopping the collector.
                                Result.Error(e)
                            }
                            outcome.wrapErrorResult(3, ReminiError.Category.NAVIGATION, ReminiError.Domain.INCONSISTENT_STATE)
                                .logResult(eventLogger)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Result.Error(e).wrapErrorResult(1, ReminiError.Category.NAVIGATION, ReminiError.Domain.INCONSISTENT_STATE)
                                .logResult(eventLogger)
                        }
                        // The pop runs whether or not the result could be stored, so the screen
                        // always closes after sending a result.
                        popBackStack(false, navController, onBackStackEmpty)
                    }
                }
            }.launchIn(this)
        }
    }

    companion object {
        // Route names without their argument placeholders.
        @JvmField
        val ROUTES: Set<String> = setOf(
            "email_collection",
            "enhance_confirmation/{image_url}",
            "video_enhance/{video_uri}",
            ArtworkResultRoute.MigrationFeedbackResult.route,
            "paywall/{paywall_trigger}",
            "report_issue/{image_url}/{enhanced_photo_type}/{report_issue_flow_trigger}/{enhanced_photo_version}/{task_id}/{ai_model}/{is_photo_saved}",
            "thanks_for_feedback",
            "satisfaction_survey",
            "review_request",
            "review_filtering",
            NavigationRoute.TrainingDataRoute.route,
            "nps_survey",
            "in_app_survey",
            "wom_survey",
            "ai_comparator/{task_id}"
        ).map { it.substringBefore("/") }.toSet()

        /**
         * These are the two command classes that the host collector handles as no-ops, leaving the
         * back stack untouched.
         */
        @JvmField
        val SKIP_BACK_STACK_EVENTS: Set<Class<out NavigationCommand>> = setOf(
            NavigationCommand.ResultCommand.ShowAd::class.java,
            NavigationCommand.ResultCommand.PurchaseSubscription::class.java
        )
    }
}
