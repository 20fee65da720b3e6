/*
 * Looks up the details of the first product id the purchase repository reports and returns them as
 * a result. A failed lookup or any thrown failure becomes a monetization error in the
 * inconsistent-state domain. The wrapped result is logged through the error reporter before it is
 * returned.
 */
package app.monetization.impl

import app.billing2.PurchaseRepository
import app.error.ReminiError
import app.error.wrapErrorResult
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.monetization.GetActiveSubscriptionDetailsUseCase
import app.error.logResult
import base.functional.Result
import base.functional.getOrNull
import base.functional.suspendEither
import billing.SubscriptionDetails

class GetActiveSubscriptionDetailsUseCaseImpl(
    private val monetizationManager: PurchaseRepository,
    errorReporter: CompositeLogger,
) : GetActiveSubscriptionDetailsUseCase {
    private val errorReporter: StateListener = errorReporter
    override suspend fun getActiveSubscriptionDetails(): Result<ReminiError, SubscriptionDetails> {
        val result =
            suspendEither<SubscriptionDetails> {
                // first() throws NoSuchElementException when the repository reports no product
                // ids, so an empty list ends in the error path.
                val productId = monetizationManager.getProductIds().first()
                monetizationManager.queryProductDetails(productId).getOrNull()
                    ?: throw IllegalStateException("No active subscriptions found.")
            }
        // Wrapping happens before also, so the logged result already carries the category and
        // domain.
        return result
            .wrapErrorResult(
                3,
                category = ReminiError.Category.MONETIZATION,
                domain = ReminiError.Domain.INCONSISTENT_STATE,
            ).also { it.logResult(errorReporter) }
    }
}
