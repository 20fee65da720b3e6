package app.monetization.domain

import billing.PaywallTrigger

/** Whether a paywall shows for a trigger. */
interface ShouldShowPaywallUseCase {
    suspend fun shouldShowPaywall(trigger: PaywallTrigger): Boolean
}
