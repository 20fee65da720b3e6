package app.monetization

import billing.PaywallTrigger

/**
 * Gives the paywall code the settings assign to a trigger.
 */
interface PaywallLocationMapper {
    fun getPaywallCode(paywallLocation: PaywallTrigger): Int
}
