/*
 * Implements Navigator by delegating every call to a ScreenController. Paywall destinations are
 * rewritten as TriggerPaywallRoute.PaywallSoft carrying the paywall trigger, and the command's
 * options are dropped for them. Other destinations pass through, with their options rebuilt field
 * by field as app.navigation4.NavigationOptions. Results that need an answer go through fetch,
 * plain navigation goes through onEvent, and delivered results go through onEventData.
 */
package navigationimpl

import app.navigation2.Navigator
import app.navigation2.NavigationCommand
import app.navigation4.NavigationOptions
import app.navigation4.RouteScreen
import app.ui.hooks.ScreenController
import app.listeners.StateListener
import app.billing2.PurchaseRepository
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.raldalor.PaywallResult
import app.raldalor.ResultRoute
import java.io.Serializable

class NavigationHandlerAdapter(private val navigationManager: ScreenController) : Navigator {
    
    /**
     * Forwards the visibility flag to setVisible unchanged.
     */
    override fun setBottomBarVisible(visible: Boolean) {
        navigationManager.setVisible(visible)
    }

    override suspend fun navigateBack(saveState: Boolean) = navigationManager.setVisible(saveState)
    
    override suspend fun sendNavigationResult(destination: RouteScreen<*>, result: Serializable?) {
        when (destination) {
            is ResultRoute.Paywall -> {
                // Throws ClassCastException if a paywall result is not a PaywallResult.
                navigationManager.onEventData(
                    ResultRoute.TriggerPaywallRoute.PaywallSoft<PaywallResult>(destination.paywallTrigger),
                    result as PaywallResult
                )
            }
            else -> {
                // Non-paywall results are passed on as they are, including null.
                navigationManager.onEventData(destination, result)
            }
        }
    }
    
    /**
     * pendingResult is completed only once fetch has returned, and it receives fetch's value.
     */
    override suspend fun navigateToScreen(command: NavigationCommand.ResultCommand.NavigateTo<*>) {
        when (command.destination) {
            is ResultRoute.Paywall -> {
                // Paywall routes are fetched with null options, so any popUpTo, single-top or
                // restore settings on the command are ignored here.
                command.pendingResult.complete(navigationManager.fetch(
                    ResultRoute.TriggerPaywallRoute.PaywallSoft((command.destination as ResultRoute.Paywall).paywallTrigger),
                    null
                ))
            }
            else -> {
                // If command.options is null, ?.let yields null and fetch gets no options.
                // Otherwise all five fields are copied across.
                command.pendingResult.complete(navigationManager.fetch(
                    command.destination,
                    command.options?.let { config ->
                        NavigationOptions(
                            popUpTo = config.popUpTo,
                            popUpToInclusive = config.popUpToInclusive,
                            popUpToSaveState = config.popUpToSaveState,
                            launchSingleTop = config.launchSingleTop,
                            restoreState = config.restoreState
                        )
                    }
                ))
            }
        }
    }
    
    /**
     * Routes the same way as navigateToScreen, but calls onEvent and has no pending result to
     * complete.
     */
    override suspend fun navigateTo(command: NavigationCommand.NavigateTo) {
        when (command.destination) {
            is ResultRoute.Paywall -> {
                navigationManager.onEvent(
                    ResultRoute.TriggerPaywallRoute.PaywallSoft<PaywallResult>((command.destination as ResultRoute.Paywall).paywallTrigger),
                    null
                )
            }
            else -> {
                navigationManager.onEvent(
                    command.destination,
                    command.options?.let { config ->
                        NavigationOptions(
                            popUpTo = config.popUpTo,
                            popUpToInclusive = config.popUpToInclusive,
                            popUpToSaveState = config.popUpToSaveState,
                            launchSingleTop = config.launchSingleTop,
                            restoreState = config.restoreState
                        )
                    }
                )
            }
        }
    }
    
    @Composable
    override fun NavigationHostContent(
        navController: NavController,
        onBackStackEmpty: () -> Unit,
        monetizationManager: PurchaseRepository,
        eventLogger: StateListener
    ) {
    }
}
