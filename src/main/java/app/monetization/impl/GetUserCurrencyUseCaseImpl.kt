/*
 * Returns the currency code of the subscription product named by the configuration's url, read
 * from the details the billing repository fetches.
 */
package app.monetization.impl

import app.billing.BillingRepository
import app.config2.SettingsSnapshot
import app.monetization.GetUserCurrencyUseCase

/**
 * Use case implementation for getting the user's currency based on subscription details.
 */
class GetUserCurrencyUseCaseImpl(
    private val monetizationConfiguration: SettingsSnapshot,
    private val currencyRepository: BillingRepository,
) : GetUserCurrencyUseCase {
    override suspend fun getUserCurrency(): String? {
        val productDetails = currencyRepository.fetchDetails(monetizationConfiguration.url)
        // Missing details and missing skuDetails both yield null, so a caller cannot tell which
        // lookup came back empty.
        if (productDetails == null) return null

        return productDetails.skuDetails?.priceCurrencyCode
    }
}
