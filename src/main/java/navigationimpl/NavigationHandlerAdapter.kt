package navigationimpl

import app.navigation2.Navigator
import app.navigation2.NavigationCommand
import app.navigation4.ScreenNavigationOptions
import app.navigation4.RouteScreen
import app.ui.hooks.ScreenController
import app.listeners.StateListener
import app.billing2.PurchaseRepository
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.dormevan.remini.navigation.graphs.MonetizationScreenResult
import app.raldalor.ResultRoute
import java.io.Serializable

class NavigationHandlerAdapter(private val navigationManager: ScreenController) : Navigator {
    
    override fun setBottomBarVisible(visible: Boolean) {
        navigationManager.setVisible(visible)
    }
    
    /**
     * Results for a paywall go to the soft paywall route built from the same trigger. All other
     * results keep their destination.
     */
    override suspend fun sendNavigationResult(destination: RouteScreen, result: Serializable) {
        when (destination) {
            is ResultRoute.PaywallRoute -> {
                // Throws ClassCastException if a paywall result is not a MonetizationScreenResult.
                navigationManager.onEventData(
                    ResultRoute.TriggerPaywallRoute.PaywallSoft(destination.paywallTrigger),
                    result as MonetizationScreenResult
                )
            }
            else -> {
                navigationManager.onEventData(destination, result)
            }
        }
    }
    
    /**
     * Paywall destinations are rewritten as a soft paywall carrying the same trigger. Any options
     * from the command are dropped for them.
     */
    override suspend fun navigateToScreen(command: NavigationCommand.NavigateToScreen) {
        when (command.destination) {
            is ResultRoute.PaywallRoute -> {
                navigationManager.navigateTo(
                    ResultRoute.TriggerPaywallRoute.PaywallSoft((command.destination as ResultRoute.PaywallRoute).paywallTrigger),
                    null
                )
            }
            else -> {
                // Options are copied field by field. Null options stay null.
                navigationManager.navigateTo(
                    command.destination,
                    command.options?.let { config ->
                        ScreenNavigationOptions(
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
    
    /**
     * Same paywall rewrite as navigateToScreen, but it goes through navigate instead of
     * navigateTo.
     */
    override suspend fun navigateTo(command: NavigationCommand.Navigate) {
        when (command.destination) {
            is ResultRoute.PaywallRoute -> {
                navigationManager.navigate(
                    ResultRoute.TriggerPaywallRoute.PaywallSoft((command.destination as ResultRoute.PaywallRoute).paywallTrigger),
                    null
                )
            }
            else -> {
                // Options are copied field by field. Null options stay null.
                navigationManager.navigate(
                    command.destination,
                    command.options?.let { config ->
                        ScreenNavigationOptions(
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
