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
import core.CoreDependencies
import destinations.MigrationFeedbackDestination
import destinations.PaywallDestination
import destinations.TrainingDataDestination
import errorreport.ErrorReports
import errors.AppError
import app.featureflags.FeatureFlagsManager
import app.features.NavigationFeature
import functional.Either
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import monetization.MonetizationManager
import app.navigation2.NavigationCommand
import app.navigation2.Navigator
import app.navigation4.RouteScreen
import util.AppUtils
import java.io.Serializable

class NavigatorImpl(
    navigationDependencies: NavigationDependencies,
    coreDependencies: CoreDependencies,
    private val appConfiguration: ConfigSnapshot,
    private val monetizationConfiguration: SettingsSnapshot,
    private val experiments: FeatureFlagsManager,
    private val refactoredNavigationManager: RefactoredNavigationManager,
    private val getPaywallScreenUseCase: PaywallScreenUseCase
) : Navigator {

    init {
        AppUtils.createScope(Dispatchers.Main)
    }

    /**
     * Replay of 1 hands the newest command to a collector that subscribes late, and the unbounded
     * extra buffer means tryEmit never fails or drops a command while a collector is active.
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
        // current entry's route, the pop goes back to the current route and keeps it.
        val latestRoute = navController?.currentBackStackEntryFlow?.map { it.destination.route }?.first()
        val currentRoute = navController?.currentBackStackEntry?.destination?.route
        var popped = false
        if (latestRoute != null && currentRoute != null) {
            val result = if (latestRoute == currentRoute) {
                navController?.popBackStack()
            } else {
                navController?.popBackStack(currentRoute, false, saveState)
            }
            if (result != null) {
                popped = result
            }
        }
        // Also reached when the controller or either route is null, so a missing controller counts
        // as an empty back stack.
        if (!popped) {
            onBackStackEmpty()
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        // The flag is read on every call. When enabled, nothing is emitted to the local flow.
        if (experiments.getFlag(NavigationFeature.NAVIGATION_REFACTORING).enabled) {
            refactoredNavigationManager.setBottomBarVisible(visible)
        } else {
            navigationEvents.tryEmit(NavigationCommand.ResultCommand(visible))
        }
    }

    override suspend fun <T : Serializable> sendNavigationResult(currentScreen: RouteScreen, result: T) {
        if (experiments.getFlag(NavigationFeature.NAVIGATION_REFACTORING).enabled) {
            refactoredNavigationManager.sendNavigationResult(currentScreen, result)
            return
        }
        if (currentScreen !is PaywallDestination.Paywall) {
            navigationEvents.tryEmit(NavigationCommand.ResultScreen(currentScreen, result))
            return
        }
        // A paywall is replaced by the screen the use case resolves for its trigger, so the result
        // goes to that screen's back stack entry.
        val paywallScreen: RouteScreen = getPaywallScreenUseCase.execute(currentScreen.trigger)
        navigationEvents.tryEmit(NavigationCommand.ResultScreen(paywallScreen, result))
    }

    override suspend fun <T> navigateToScreen(command: NavigationCommand.ForResult.Navigate<T>): T {
        if (experiments.getFlag(NavigationFeature.NAVIGATION_REFACTORING).enabled) {
            return refactoredNavigationManager.navigateToScreen(command)
        }
        val screen = command.screen
        val navigation = if (screen !is PaywallDestination.Paywall) {
            command
        } else {
            NavigationCommand.ForResult.Navigate<T>(getPaywallScreenUseCase.execute(screen.trigger), command.options)
        }
        navigationEvents.tryEmit(navigation)
        // Resolves when the observer set up for this command in NavigationHostContent receives the
        // screen's result.
        return navigation.pendingResult.await()
    }

    override suspend fun navigateTo(command: NavigationCommand.NavigateTo) {
        if (experiments.getFlag(NavigationFeature.NAVIGATION_REFACTORING).enabled) {
            refactoredNavigationManager.navigateTo(command)
            return
        }
        val destination = command.destination
        if (destination !is PaywallDestination.Paywall) {
            navigationEvents.tryEmit(command)
            return
        }
        val events = navigationEvents
        events.tryEmit(NavigationCommand.NavigateTo(getPaywallScreenUseCase.execute(destination.trigger), command.options))
    }

    @Composable
    override fun NavigationHostContent(
        navController: NavController,
        onBackStackEmpty: () -> Unit,
        monetizationManager: MonetizationManager,
        eventLogger: PurchaseRepository
    ) {
        rememberCoroutineScope()
        val activity = LocalContext.current as? Activity
        val lifecycleOwner = LocalLifecycleOwner.current
        // Runs during composition, before the effect below subscribes, so a command still held for
        // replay is dropped instead of being run again by a new collector.
        navigationEvents.resetReplayCache()
        // Keyed on this manager, so collection restarts only when the manager instance changes,
        // not on recomposition.
        LaunchedEffect(this@NavigatorImpl) {
            navigationEvents.onEach { command ->
                when (command) {
                    is NavigationCommand.NavigateTo -> {
                        // Without options the defaults of navigate apply. Inclusive and saveState
                        // only take effect when a popUpTo destination is given.
                        navController.navigate(command.destination.route) {
                            val options = command.options
                            if (options != null) {
                                val popUpDestination = options.popUpTo
                                if (popUpDestination != null) {
                                    popUpTo(popUpDestination.route) {
                                        inclusive = options.inclusive
                                        saveState = options.saveState
                                    }
                                }
                                launchSingleTop = options.launchSingleTop
                                restoreState = options.restoreState
                            }
                        }
                    }
                    is NavigationCommand.ResultCommand -> {
                        popBackStack(command.saveState, navController, onBackStackEmpty)
                    }
                    is NavigationCommand.Custom -> {
                        throw NullPointerException()
                    }
                    is NavigationCommand.ForResult.Navigate<*> -> {
                        navController.navigate(command.screen.route) {
                            val options = command.options
                            if (options != null) {
                                val popUpDestination = options.popUpTo
                                if (popUpDestination != null) {
                                    popUpTo(popUpDestination.route) {
                                        inclusive = options.inclusive
                                        saveState = options.saveState
                                    }
                                }
                                launchSingleTop = options.launchSingleTop
                                restoreState = options.restoreState
                            }
                        }
                        // Navigate has already added the entry, so the lookup by route template
                        // finds the screen just opened. If a result was stored before observing,
                        // LiveData delivers it on observe. A later value does not change an
                        // already completed deferred.
                        val savedStateHandle = navController.getBackStackEntry(command.screen.routeTemplate).savedStateHandle
                        // The opened screen hands its result back through its saved state.
                        savedStateHandle.getLiveData<Any?>(command.screen.resultKey).observe(lifecycleOwner) { result ->
                            @Suppress("UNCHECKED_CAST")
                            (command.pendingResult as CompletableDeferred<Any?>).complete(result)
                        }
                    }
                    is NavigationCommand.ForResult.Completed -> Unit
                    is NavigationCommand.ForResult.PurchaseSubscription -> Unit
                    is NavigationCommand.ResultScreen<*> -> {
                        try {
                            // A failure to store the result becomes a Left and is reported with
                            // the inconsistent-state category. The outer catch covers a failure in
                            // the reporting itself.
                            val outcome = try {
                                val savedStateHandle = navController.getBackStackEntry(command.screen.routeTemplate).savedStateHandle
                                val key = command.screen.resultKey
                                // Written into the entry of the screen passed in. The observer
                                // registered when that screen was opened for a result is on the
                                // same entry and key.
                                savedStateHandle[key] = command.result
                                Either.Right(Unit)
                            } catch (e: Throwable) {
                                Either.Left(e)
                            }
                            AppUtils.logEither(
                                ErrorReports.fromEither(outcome, 3, AppError.Category.NAVIGATION, AppError.Type.INCONSISTENT_STATE),
                                eventLogger
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppUtils.logError(
                                ErrorReports.fromException(e, 1, AppError.Category.NAVIGATION, AppError.Type.INCONSISTENT_STATE),
                                eventLogger
                            )
                        }
                        // Runs whether or not the result was stored, so the result screen is
                        // always closed.
                        popBackStack(false, navController, onBackStackEmpty)
                    }
                }
            }.launchIn(this)
        }
    }

    /**
     * Each route is cut at its first slash. For example, "report_issue/{image_url}/…" becomes
     * "report_issue" and "email_collection" stays as is. Entries that end up equal collapse into
     * one.
     */
    companion object {
        // Route names without their argument placeholders.
        @JvmField
        val ROUTES: Set<String> = setOf(
            "email_collection",
            "enhance_confirmation/{image_url}",
            "video_enhance/{video_uri}",
            MigrationFeedbackDestination.Screen.route,
            "paywall/{paywall_trigger}",
            "report_issue/{image_url}/{enhanced_photo_type}/{report_issue_flow_trigger}/{enhanced_photo_version}/{task_id}/{ai_model}/{is_photo_saved}",
            "thanks_for_feedback",
            "satisfaction_survey",
            "review_request",
            "review_filtering",
            TrainingDataDestination.Screen.route,
            "nps_survey",
            "in_app_survey",
            "wom_survey",
            "ai_comparator/{task_id}"
        ).map { it.substringBefore("/") }.toSet()

        /**
         * The host handles both of these commands as no-ops.
         */
        @JvmField
        val SKIP_BACK_STACK_EVENTS: Set<Class<out NavigationCommand>> = setOf(
            NavigationCommand.ForResult.Completed::class.java,
            NavigationCommand.ForResult.PurchaseSubscription::class.java
        )
    }
}
