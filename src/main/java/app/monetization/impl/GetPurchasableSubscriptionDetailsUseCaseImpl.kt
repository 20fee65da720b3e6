/*
 * Looks up the subscription product named by the configuration's url and returns its details. The
 * free trial period is dropped when the product is already owned or the caller asked for the price
 * without a trial. A failed lookup or any thrown failure becomes a monetization error in the
 * inconsistent-state domain, and the wrapped result is logged through the error reporter before it
 * is returned.
 */
package app.monetization.impl

import app.config2.SettingsSnapshot
import app.billing2.PurchaseRepository
import app.error.ReminiError
import app.error.wrapErrorResult
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.monetization.GetPurchasableSubscriptionDetailsUseCase
import app.error.logResult
import base.functional.Result
import base.functional.suspendEither
import billing.PaywallTrigger
import billing.SubscriptionDetails

class GetPurchasableSubscriptionDetailsUseCaseImpl(
    private val monetizationManager: PurchaseRepository,
    private val monetizationConfiguration: SettingsSnapshot,
    getPaywallTypeUseCase: GetPaywallTypeUseCaseImpl,
    paywallLocationCodeMapper: PaywallLocationCodeMapper,
    errorReporter: CompositeLogger,
) : GetPurchasableSubscriptionDetailsUseCase {
    private val errorReporter: StateListener = errorReporter
    override suspend fun getPurchasableSubscriptionDetails(
        paywallLocation: PaywallTrigger,
        shouldGetPriceWithFreeTrial: Boolean,
    ): Result<ReminiError, SubscriptionDetails> {
        val result =
            suspendEither<SubscriptionDetails> {
                val productId = monetizationConfiguration.url
                val queryProductDetailsResult = monetizationManager.queryProductDetails(productId)
                // Any error from the query is replaced by one fixed exception, so the query's own
                // error detail does not reach the wrapped result.
                val details =
                    when (queryProductDetailsResult) {
                        is Result.Success -> queryProductDetailsResult.value
                        is Result.Error ->
                            throw IllegalStateException("No purchasable subscriptions found.")
                    }
                // An owned product, or one asked for without the free trial, is returned with its free
                // trial period cleared. Otherwise the
                // details pass through unchanged.
                if (monetizationManager.isOwned(productId) || !shouldGetPriceWithFreeTrial) {
                    // copy keeps every other field, so only the trial period differs. For example,
                    // an owned product requested with shouldGetPriceWithFreeTrial true still comes
                    // back without a trial.
                    details.copy(freeTrialPeriod = null)
                } else {
                    details
                }
            }
        return result
            .wrapErrorResult(
                3,
                category = ReminiError.Category.MONETIZATION,
                domain = ReminiError.Domain.INCONSISTENT_STATE,
            ).also { it.logResult(errorReporter) }
    }
}
