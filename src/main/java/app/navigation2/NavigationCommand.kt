/*
 * Describes navigation requests as data: forward moves, going back, going back with a result,
 * popping up to a destination, and result commands whose outcome arrives later.
 */
package app.navigation2

import app.error.ReminiError
import app.navigation4.Destination
import app.navigation4.RouteScreen
import base.functional.Result
import billing.PurchaseState
import com.dormevan.remini.ramen.oracle.entities.AdTypeEntity as PreferredAdType
import kotlinx.coroutines.CompletableDeferred

sealed class NavigationCommand {

    data class NavigateTo(val destination: Destination, val options: NavigationOptions? = null) : NavigationCommand()

    data class NavigateBack(val saveState: Boolean = false) : NavigationCommand()

    /**
     * The result is typed by the screen being left, so T must match what that RouteScreen
     * declares.
     */
    data class NavigateBackWithResult<T>(val currentScreen: RouteScreen<T>, val result: T) : NavigationCommand()

    data class NavigateBackUpTo(val destination: Destination? = null, val inclusive: Boolean = false, val saveState: Boolean = false) : NavigationCommand()

    sealed class ResultCommand<T> : NavigationCommand() {

        data class NavigateTo<T>(val destination: RouteScreen<T>, val options: NavigationOptions? = null) : ResultCommand<T>()

        data class PurchaseSubscription(val subscriptionId: String) : ResultCommand<Result<ReminiError, PurchaseState>>()

        data class ShowAd(
            val interstitialLocation: AdLocation,
            val preferredAdType: PreferredAdType,
            val timeoutMillis: Long
        ) : ResultCommand<Result<Any, Any>>()

        /**
         * The deferred is declared in the parent body, so equals and copy ignore it. Equal
         * commands hold separate deferreds, a copy gets a fresh one, and awaiting it yields Any?
         * for the caller to cast.
         */
        val pendingResult = CompletableDeferred<Any?>()
    }
}
