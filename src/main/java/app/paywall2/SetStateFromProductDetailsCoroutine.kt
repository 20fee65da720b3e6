/*
 * Loads consumable and subscription product details in parallel and turns the outcome into paywall
 * state. If neither load succeeds, the screen is told to show the network error dialog and the
 * state is left unchanged. Otherwise a Content state is published with whichever details loaded
 * and the premium generation count, with both loading flags cleared.
 */
package app.paywall2

import app.monetization.toPaywallTrigger
import base.functional.Result
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel
import billing.ConsumableDetails
import billing.SubscriptionDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun CoroutineScope.setStateBasedOnProductDetails(
    viewModel: ConsumableAndSubscriptionPaywallViewModel,
) {
    val paywallTrigger = viewModel.paywallTrigger.toPaywallTrigger()

    // Both requests run concurrently in the caller's scope, and awaitAll returns once both finish.
    // An exception thrown by either propagates instead of becoming a failed Result.
    val (consumableDetailsResult, subscriptionDetailsResult) = awaitAll(
        async {
            viewModel.userSettings.getConsumableDetails(
                paywallData = null,
            )
        },
        async {
            viewModel.remoteConfigProvider.getPurchasableSubscriptionDetails(
                paywallTrigger = paywallTrigger,
                isTrial = false
            )
        },
    )

    // Neither product could be loaded
    if (listOf(consumableDetailsResult, subscriptionDetailsResult).all { it !is Result.Success<*> }) {
        viewModel.sendAction(PaywallAction.DismissNetworkError)
        return
    }

    // A failed load becomes null here, so Content can hold one product without the other.
    val consumableDetails = (consumableDetailsResult as? Result.Success)?.value as ConsumableDetails?
    val subscriptionDetails = (subscriptionDetailsResult as? Result.Success)?.value as SubscriptionDetails?
    val dailyPremiumGenerations = viewModel.featureFlags.invoke(
        restriction = true,
    )

    viewModel.updateState(
        state = PaywallState.Content(
            consumableDetails = consumableDetails,
            subscriptionDetails = subscriptionDetails,
            dailyPremiumGenerations = dailyPremiumGenerations,
            isLoading = false,
            isLoadingRestore = false,
        )
    )
}
