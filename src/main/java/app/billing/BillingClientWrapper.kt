/*
 * Declares the contract for a suspending layer over the Play Billing client. A caller configures
 * it with listeners or a ready client, connects it, then queries SKU details and purchases or
 * launches purchase flows. Purchases come back mapped to OracleService.Purchases.Purchase.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.dormevan.oracle.api.OracleService

interface BillingClientWrapper {

    val isConnected: Boolean
    suspend fun initializeClient(): Boolean
    /**
     * Passing a non-null billingClient supplies the client to use; null asks the implementation to
     * build one.
     */
    fun configure(
        purchasesUpdatedListener: PurchasesUpdatedListener,
        acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener,
        billingClient: BillingClient?
    )

    suspend fun querySkuDetails(sku: String, skuType: String): SkuDetails?
    suspend fun queryActivePurchases(): List<OracleService.Purchases.Purchase>

    suspend fun queryPurchaseHistory(): List<OracleService.Purchases.Purchase>

    suspend fun startPurchaseFlow(
        sku: String,
        activity: Activity,
        skuType: String
    ): Boolean

    /**
     * oldToken names the purchase being replaced, and prorationMode is passed on as the
     * replacement proration mode.
     */
    suspend fun startUpgradePurchaseFlow(
        sku: String,
        activity: Activity,
        oldToken: String,
        skuType: String,
        prorationMode: Int
    ): Boolean

    fun acknowledgePurchase(
        acknowledgePurchaseParams: AcknowledgePurchaseParams,
        acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener
    )

    fun consumePurchase(consumeParams: ConsumeParams, listener: ConsumeResponseListener)
}
