/*
 * Chooses the paywall mode for a trigger by its enum position, reading most modes from the
 * settings snapshot.
 */
package app.monetization.impl

import app.config2.SettingsSnapshot
import app.monetization.domain.PaywallEligibilityStrategy
import billing.PaywallMode
import billing.PaywallTrigger

class GetPaywallTypeUseCaseImpl(
    private val monetizationConfiguration: SettingsSnapshot,
) : PaywallEligibilityStrategy {
    override fun getPaywallType(paywallLocation: PaywallTrigger): PaywallMode =
        when (paywallLocation.ordinal) {
            2 -> monetizationConfiguration.icon
            3 -> monetizationConfiguration.badge
            4 -> monetizationConfiguration.thumbnail
            5, 6 -> PaywallMode.SOFT
            7 -> monetizationConfiguration.image
            13 -> monetizationConfiguration.preview
            else -> monetizationConfiguration.cover
        }
}
