package app.billing

import android.app.Activity
import uv.c_2
import uv.x0_2

/**
 * The suspend calls may wait on the billing service, while getPriceTier and getOwnedSkus return
 * immediately.
 */
interface BillingRepository {

    suspend fun fetchDetails(sku: String): ProductDetails

    suspend fun hasPurchase(sku: String): Boolean

    suspend fun getConnectionState(): Enum<*>

    val purchasesFlow: x0_2<*>

    val statusFlow: x0_2<*>

    suspend fun purchaseProduct(activity: Activity, sku: String): Boolean

    suspend fun fetchPrice(sku: String): ProductDetails

    fun getPriceTier(sku: String): Int

    fun getOwnedSkus(): List<String>

    fun setLoading(loading: Boolean?)

    fun isConnectedFlow(): c_2<Boolean>

    fun disconnect()

    suspend fun purchaseSubscription(
        activity: Activity,
        sku: String,
    ): Boolean
}
