package app.navigation2

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.billing2.PurchaseRepository
import app.listeners.StateListener
import app.navigation4.RouteScreen
import java.io.Serializable

interface Navigator {

    /**
     * The screen type fixes the result type the command expects.
     */
    suspend fun navigateToScreen(route: NavigationCommand.ResultCommand.NavigateTo<*>)

    suspend fun navigateTo(route: NavigationCommand.NavigateTo)

    suspend fun navigateBack(saveState: Boolean)

    /**
     * Only Serializable values can be sent back as results.
     */
    suspend fun sendNavigationResult(screen: RouteScreen<*>, result: Serializable?)

    fun setBottomBarVisible(visible: Boolean)

    /**
     * This is composable, so it can only be called from within composition.
     */
    @Composable
    fun NavigationHostContent(navController: NavController, onBack: () -> Unit, purchaseRepository: PurchaseRepository, stateListener: StateListener)
}
