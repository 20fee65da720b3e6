package app.billing2

import android.app.Activity
import app.error.ReminiError
import base.functional.Result
import billing.ConsumableDetails
import billing.PurchaseState
import billing.RestoreResult
import billing.SubscriptionDetails
import kotlinx.coroutines.flow.Flow

interface PurchaseRepository {

    fun getProductIds(): List<String>

    /** Queries product details for the provided product id. */
    suspend fun queryProductDetails(productId: String): Result<ReminiError, SubscriptionDetails>

    /** Purchases the provided product id. */
    suspend fun purchase(
        activity: Activity,
        productId: String
    ): Result<ReminiError, PurchaseState>

    /** Upgrades the current subscription to the provided product id. */
    suspend fun upgradeSubscription(
        activity: Activity,
        productId: String
    ): Result<ReminiError, PurchaseState>

    /** Queries the details for the consumable product with the provided product id. */
    suspend fun queryOfferDetails(productId: String): Result<ReminiError, ConsumableDetails?>

    /**
     * Returns a plain Int with no error channel, unlike the suspend queries above.
     */
    fun getRetryCount(): Int

    /**
     * Returns a plain Boolean, so no error detail reaches the caller.
     */
    suspend fun isOwned(productId: String): Boolean

    fun observeConnection(): Flow<Boolean>

    /**
     * Errors come back on the ReminiError side of the Result.
     */
    suspend fun refreshPurchases(): Result<ReminiError, RestoreResult>
}
