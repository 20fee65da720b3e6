package app.monetization.domain

import billing.PaywallMode
import billing.PaywallTrigger

/**
 * Chooses which paywall (hard, soft, disabled...) the settings give for a trigger.
 */
interface PaywallEligibilityStrategy {
    fun getPaywallType(paywallLocation: PaywallTrigger): PaywallMode
}
