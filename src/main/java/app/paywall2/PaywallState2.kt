/*
 * States of the consumable paywall screen. Idle and GenericError carry no data, while Content
 * holds the loaded details, the chosen target, two loading flags and the daily pro count.
 */
package app.paywall2

import billing.ConsumableDetails

sealed class PaywallState2 {
    object Idle : PaywallState2()
    object GenericError : PaywallState2()

    data class Content(
        val consumableDetails: ConsumableDetails?,
        val target: PaywallTarget,
        val isLoading: Boolean,
        val isLoadingRestore: Boolean,
        val dailyProGenerationsNumber: Int,
    ) : PaywallState2()
}
