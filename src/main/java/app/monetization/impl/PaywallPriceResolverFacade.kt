/*
 * Keeps the settings snapshot together with a paywall location mapper, storing the mapper under
 * its interface type.
 */
package app.monetization.impl

import app.config2.SettingsSnapshot
import app.monetization.PaywallLocationMapper
import app.monetization.PaywallPriceResolver

class PaywallPriceResolverFacade(
    private val monetizationConfiguration: SettingsSnapshot,
    locationMapper: PaywallLocationCodeMapper,
) : PaywallPriceResolver {
    private val locationMapper: PaywallLocationMapper = locationMapper
}
