/*
 * Implements PurchaseRepository over a BillingRepository and turns its boolean, enum and raw-JSON
 * answers into Result values that carry a ReminiError on failure. A purchase first starts a
 * billing flow, then suspends on the repository's status flow until a settled outcome arrives.
 * Detail queries read fields out of the product JSON, and consumable details also join in credit
 * data from the OracleClient's current setup. Failures are built with createErrorEvent or
 * wrapErrorResult under the MONETIZATION category, and most paths send them to the
 * CompositeLogger. The billing repository's RestoreResult is imported as ConnectionState to keep
 * it apart from billing.RestoreResult, which this class returns.
 */
package monetization

import android.app.Activity
import app.billing.BillingRepository
import app.billing.RestoreResult as ConnectionState
import app.billing.DurationParser
import app.billing.PurchaseResult
import app.billing2.PurchaseRepository
import app.error.ReminiError
import app.logging2.CompositeLogger
import app.oracle.OracleClient
import base.functional.Result
import base.functional.runCatching
import base.functional.suspendEither
import billing.Consumable
import billing.ConsumableDetails
import billing.CreditType
import billing.PurchaseState
import billing.RestoreResult
import billing.SubscriptionDetails
import errors.createErrorEvent
import app.error.wrapErrorResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import logging.logError
import app.error.logResult

class MonetizationManagerImpl(
    private val repository: BillingRepository,
    private val oracleSetup: OracleClient,
    errorReporter: CompositeLogger,
) : PurchaseRepository {
    /**
     * Receives the failures logged by the purchase, product-detail and restore methods.
     */
    private val errorReporter = errorReporter

    /**
     * Returns whatever ids the repository reports as owned, with no filtering here.
     */
    override fun getProductIds(): List<String> {
        return repository.getOwnedSkus()
    }

    suspend fun purchaseConsumable(
        activity: Activity,
        productId: String,
    ): Result<ReminiError, PurchaseState> {
        // A false return is treated as a failed purchase attempt: the call ends with a logged
        // NETWORK error and never waits on the status flow.
        val purchaseResult = repository.purchaseProduct(activity, productId)
        if (!purchaseResult) {
            val error =
                createErrorEvent(
                    error = IllegalStateException("Impossible to complete the consumable purchase."),
                    severity = 3,
                    category = ReminiError.Category.MONETIZATION,
                    domain = ReminiError.Domain.NETWORK,
                )
            error.logError(errorReporter)
            return Result.Error(error)
        }

        // Suspends until the status flow emits something other than UNDEFINED and takes only that
        // first settled value, so a placeholder state never decides the outcome. If the flow never
        // settles, this call does not return.
        val result =
            repository.statusFlow()
                .filter { it != PurchaseResult.UNDEFINED }
                .first()

        // Only PURCHASED maps to Purchased. USER_CANCELLED and every other settled status become
        // CancelledPurchase, and all of them are returned as Success, not Error.
        return when (result) {
            PurchaseResult.PURCHASED -> Result.Success(PurchaseState.Purchased(productId))
            PurchaseResult.USER_CANCELLED -> Result.Success(PurchaseState.CancelledPurchase)
            else -> Result.Success(PurchaseState.CancelledPurchase)
        }
    }

    override suspend fun isOwned(productId: String): Boolean {
        return repository.hasPurchase(productId)
    }

    override fun observeConnection(): Flow<Boolean> {
        return repository.isConnectedFlow()
    }

    override suspend fun queryProductDetails(productId: String): Result<ReminiError, SubscriptionDetails> {
        val resultDetails = repository.fetchDetails(productId)
        val result =
            runCatching<SubscriptionDetails> {
                val fetchDetailsResult = resultDetails
                // subscriptionPeriod is computed only when details exist, so its null doubles as
                // the not-found signal checked just below.
                val subscriptionPeriod =
                    fetchDetailsResult?.let {
                        DurationParser.parseDuration(
                            it.skuDetails.json.optString(
                                "subscriptionPeriod",
                            ),
                        )
                    }
                // Missing details and an unparsable subscriptionPeriod both reach error(). It
                // throws IllegalStateException inside runCatching, so the caller gets an
                // INCONSISTENT_STATE error rather than an exception.
                if (fetchDetailsResult == null || subscriptionPeriod == null) {
                    error("No subscriptions with id = $productId found.")
                }
                // After the null check, both values are smart-cast to non-null. freeTrialPeriod is
                // not checked here: whatever parseDuration returns for it is stored as is.
                SubscriptionDetails(
                    id = productId,
                    price =
                        fetchDetailsResult.skuDetails.json.optString("price"),
                    priceAmountMicros =
                        fetchDetailsResult.skuDetails.json.optLong(
                            "price_amount_micros",
                        ),
                    priceCurrencyCode =
                        fetchDetailsResult.skuDetails.json.optString("price_currency_code"),
                    subscriptionPeriod = subscriptionPeriod,
                    freeTrialPeriod =
                        DurationParser.parseDuration(
                            fetchDetailsResult.skuDetails.json.optString(
                                "freeTrialPeriod",
                            ),
                        ),
                )
            }.wrapErrorResult(
                severity = 3,
                category = ReminiError.Category.MONETIZATION,
                domain = ReminiError.Domain.INCONSISTENT_STATE,
            )

        // Passes the Result to logResult with the shared reporter, then returns that same Result.
        result.logResult(errorReporter)
        return result
    }

    override suspend fun purchase(
        activity: Activity,
        productId: String,
    ): Result<ReminiError, PurchaseState> {
        // Apart from starting a subscription purchase and the wording of the error message, this
        // body is identical to purchaseConsumable.
        val purchaseResult = repository.purchaseSubscription(activity, productId)
        if (!purchaseResult) {
            val error =
                createErrorEvent(
                    error = IllegalStateException("Impossible to complete the purchase."),
                    severity = 3,
                    category = ReminiError.Category.MONETIZATION,
                    domain = ReminiError.Domain.NETWORK,
                )
            error.logError(errorReporter)
            return Result.Error(error)
        }

        // The first status other than UNDEFINED emitted after launch decides the result, exactly
        // as in purchaseConsumable.
        val result =
            repository.statusFlow()
                .filter { it != PurchaseResult.UNDEFINED }
                .first()

        return when (result) {
            PurchaseResult.PURCHASED -> Result.Success(PurchaseState.Purchased(productId))
            PurchaseResult.USER_CANCELLED -> Result.Success(PurchaseState.CancelledPurchase)
            else -> Result.Success(PurchaseState.CancelledPurchase)
        }
    }

    /**
     * The repository's subscription purchase already replaces an active subscription that shares a
     * sku with the target, so an upgrade is that same purchase.
     */
    override suspend fun upgradeSubscription(
        activity: Activity,
        productId: String,
    ): Result<ReminiError, PurchaseState> = purchase(activity, productId)

    override suspend fun queryOfferDetails(productId: String): Result<ReminiError, ConsumableDetails> {
        val result =
            suspendEither {
                // Any error() thrown in this block is turned by suspendEither and wrapErrorResult
                // into an UNKNOWN-domain error.
                val responseProductDetails =
                    repository.fetchPrice(productId)
                        ?: error("No consumable found with id = $productId found.")

                // Reads the Oracle setup's current value once. If that value is null or lacks
                // consumables, the list below is empty and the lookup fails with the not-found
                // error.
                val currentOracleSetup = oracleSetup.safeSetup.value
                val oracleConsumables =
                    currentOracleSetup?.products?.consumables?.map { oracleConsumable ->
                        Consumable(
                            id = oracleConsumable.id,
                            consumableCredits =
                                oracleConsumable.consumableCredits.entries.associate { (key, value) ->
                                    val creditType =
                                        if (key == "trainings") {
                                            // Only the exact key "trainings" is recognised, and
                                            // any other key is kept as Unsupported with its name.
                                            // For example, {"trainings": 5, "x": 2} maps to
                                            // TrainingsCreditType to 5 and Unsupported("x") to 2.
                                            CreditType.TrainingsCreditType
                                        } else {
                                            CreditType.Unsupported(key)
                                        }
                                    creditType to value
                                },
                        )
                    } ?: emptyList()

                // If several Oracle consumables share the id, the first one wins.
                val oracleConsumable =
                    oracleConsumables.firstOrNull { it.id == productId }
                        ?: error("No Oracle consumable found with id = $productId found.")

                // The price comes from the billing details, while the credits come from the Oracle
                // entry.
                ConsumableDetails(
                    id = productId,
                    price = responseProductDetails.skuDetails.json.optString("price"),
                    consumableCredits = oracleConsumable.consumableCredits,
                )
            }.wrapErrorResult(
                severity = 3,
                category = ReminiError.Category.MONETIZATION,
                domain = ReminiError.Domain.UNKNOWN,
            )

        return result
    }

    /**
     * Delegates to the repository's getPriceTier with the fixed key "trainings" and returns its
     * value unchanged.
     */
    override fun getRetryCount(): Int {
        return repository.getPriceTier("trainings")
    }

    override suspend fun refreshPurchases(): Result<ReminiError, RestoreResult> {
        // The when has no else branch, so its three branches cover every ConnectionState value.
        // The first two map one-to-one onto billing.RestoreResult as Success.
        return when (repository.getConnectionState()) {
            ConnectionState.RESTORED -> Result.Success(RestoreResult.RESTORED)
            ConnectionState.NOTHING_TO_RESTORE -> Result.Success(RestoreResult.NOTHING_TO_RESTORE)
            // A connection failure is logged with severity 2, unlike the 3 used for purchase and
            // detail failures, and is returned as a NETWORK Error.
            ConnectionState.CONNECTION_ERROR -> {
                val error =
                    createErrorEvent(
                        error = IllegalStateException("Connection error trying to restore purchases."),
                        severity = 2,
                        category = ReminiError.Category.MONETIZATION,
                        domain = ReminiError.Domain.NETWORK,
                    )
                error.logError(errorReporter)
                Result.Error(error)
            }
        }
    }
}
