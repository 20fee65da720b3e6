/*
 * Picks the numeric paywall code for a trigger from the settings snapshot by the trigger's enum
 * ordinal.
 */
package app.monetization.impl

import app.config2.SettingsSnapshot
import app.monetization.PaywallLocationMapper
import billing.PaywallTrigger

class PaywallLocationCodeMapper(
    private val monetizationConfiguration: SettingsSnapshot,
) : PaywallLocationMapper {
    override fun getPaywallCode(paywallLocation: PaywallTrigger): Int =
        when (paywallLocation.ordinal) {
            4 -> monetizationConfiguration.offset
            7 -> monetizationConfiguration.priority
            13 -> monetizationConfiguration.limit
            else -> monetizationConfiguration.level
        }
}
