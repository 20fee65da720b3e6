/*
 * Paywall screen state: Initial before product details are set, then Content holding whichever
 * products loaded (null when unavailable) plus loading flags.
 */
package app.paywall2

import billing.ConsumableDetails
import billing.SubscriptionDetails

sealed class PaywallState {
    object Initial : PaywallState()

    data class Content(
        val consumableDetails: ConsumableDetails?,
        val subscriptionDetails: SubscriptionDetails?,
        val dailyPremiumGenerations: Int,
        val isLoading: Boolean,
        val isLoadingRestore: Boolean,
    ) : PaywallState()
}
