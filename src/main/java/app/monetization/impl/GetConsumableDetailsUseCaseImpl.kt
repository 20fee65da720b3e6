/*
 * Fetches offer details for a consumable product from the purchase repository, then logs the
 * result through the error reporter and returns it unchanged.
 */
package app.monetization.impl

import billing.ConsumableDetails
import app.billing2.PurchaseRepository
import app.config2.SettingsSnapshot
import app.error.ReminiError
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.monetization.GetConsumableDetailsUseCase
import app.error.logResult
import base.functional.Result

class GetConsumableDetailsUseCaseImpl(
    private val monetizationManager: PurchaseRepository,
    private val monetizationConfiguration: SettingsSnapshot,
    errorReporter: CompositeLogger,
) : GetConsumableDetailsUseCase {
    private val errorReporter: StateListener = errorReporter
    override suspend fun getConsumableDetails(productId: String?): Result<ReminiError, ConsumableDetails?> {
        // A null productId falls back to the configuration's title. An explicit id, even an empty
        // one, is used as given.
        val actualProductId = productId ?: monetizationConfiguration.title
        return monetizationManager
            .queryOfferDetails(actualProductId)
            .also { it.logResult(errorReporter) }
    }
}
