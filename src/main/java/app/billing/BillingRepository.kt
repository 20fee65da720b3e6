/*
 * Declares the app-facing billing operations: fetching product details and prices, checking and
 * purchasing SKUs, and exposing purchase, status and connection state as flows.
 */
package app.billing

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface BillingRepository {

    suspend fun fetchDetails(sku: String): ProductDetails?

    suspend fun hasPurchase(sku: String): Boolean

    suspend fun getConnectionState(): RestoreResult

    /**
     * Holds a nullable Boolean, so null is a possible state besides true and false.
     */
    fun purchasesFlow(): StateFlow<Boolean?>

    fun statusFlow(): StateFlow<PurchaseResult>

    suspend fun purchaseProduct(activity: Activity, sku: String): Boolean

    suspend fun fetchPrice(sku: String): ProductDetails?

    fun getPriceTier(sku: String): Int

    fun getOwnedSkus(): List<String>

    fun setLoading(loading: Boolean?)

    fun isConnectedFlow(): Flow<Boolean>

    fun setup()

    suspend fun purchaseSubscription(
        activity: Activity,
        sku: String,
    ): Boolean
}
