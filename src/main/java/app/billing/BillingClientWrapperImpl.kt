/*
 * Adapts the callback-based BillingClient to suspend functions: each query wraps the async call in
 * suspendCoroutine and hands the continuation to a handler class that resumes it with mapped
 * results. Callers must call configure first, since every operation goes through getBillingClient,
 * which throws until a client is set. initializeClient then connects; the shared isConnected flag
 * is set by BillingConnectionListener and lets repeated calls return at once. The purchase flows
 * first look up SkuDetails and report failure as false rather than throwing, apart from the token
 * check on upgrades.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dormevan.oracle.api.OracleService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class BillingClientWrapperImpl(private val context: Application) : BillingClientWrapper {

    /**
     * Written by BillingConnectionListener: true after an OK setup and false again on disconnect,
     * so the next initializeClient reconnects.
     */
    override var isConnected = false

    private var billingClient: BillingClient? = null

    override suspend fun querySkuDetails(sku: String, skuType: String): SkuDetails? =
        suspendCoroutine { continuation ->

            val skusToQuery = ArrayList(java.util.Collections.singletonList(sku))

            val client = getBillingClient()
            // The handler resumes with the entry whose productId equals sku, or with null on an
            // error or when nothing matches.
            val handler = SkuDetailsResponseHandler(sku, continuation)
            client.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(skusToQuery).setType(skuType).build(),
                handler
            )
        }

    /**
     * Only "subs" purchases are queried. Failures reach the handler and resume with an empty
     * list.
     */
    override suspend fun queryActivePurchases(): List<OracleService.Purchases.Purchase> =
        suspendCoroutine { continuation ->
            val client = getBillingClient()
            val handler = PurchasesResponseHandler(this, continuation)
            client.queryPurchasesAsync(BillingClient.SkuType.SUBS, handler)
        }

    override suspend fun queryPurchaseHistory(): List<OracleService.Purchases.Purchase> =
        suspendCoroutine { continuation ->
            val client = getBillingClient()
            val handler = PurchaseHistoryResponseHandler(continuation)
            // Only subscription history is queried; a failed result or a null record list resumes
            // with an empty list.
            client.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, handler)
        }

    override suspend fun startPurchaseFlow(
        sku: String,
        activity: Activity,
        skuType: String
    ): Boolean {
        // A missing SKU ends the flow with false before anything is launched.
        val skuDetailsToPurchase = querySkuDetails(sku, skuType) ?: return false

        val flowParamsBuilder = BillingFlowParams.newBuilder()
        flowParamsBuilder.setSkuDetails(skuDetailsToPurchase)
        val billingResult = getBillingClient().launchBillingFlow(
            activity,
            flowParamsBuilder.build()
        )

        // OK only means the billing screen was launched; the purchase outcome arrives later
        // through the client's PurchasesUpdatedListener.
        return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            true
        } else {
            Log.d("BillingClientWrapper", billingResult.debugMessage)
            false
        }
    }

    override suspend fun startUpgradePurchaseFlow(
        sku: String,
        activity: Activity,
        oldToken: String,
        skuType: String,
        prorationMode: Int
    ): Boolean {
        val skuDetailsToPurchase = querySkuDetails(sku, skuType) ?: return false

        // TextUtils.isEmpty(null) is true, so the xor holds only when oldToken is non-empty. An
        // empty token throws IllegalArgumentException, but only after the SKU lookup has
        // succeeded, so an unknown SKU with an empty token returns false instead.
        require(TextUtils.isEmpty(oldToken).xor(TextUtils.isEmpty(null))) {
            "Old SKU purchase token/id must be provided."
        }

        val flowParamsBuilder = BillingFlowParams.newBuilder()
        flowParamsBuilder.setSkuDetails(skuDetailsToPurchase)
        flowParamsBuilder.setSubscriptionUpdateParams(
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldSkuPurchaseToken(oldToken)
                .setReplaceSkusProrationMode(prorationMode)
                .build()
        )
        val billingResult = getBillingClient().launchBillingFlow(
            activity,
            flowParamsBuilder.build()
        )

        return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            true
        } else {
            Log.d("BillingClientWrapper", billingResult.debugMessage)
            false
        }
    }

    override fun acknowledgePurchase(
        acknowledgePurchaseParams: AcknowledgePurchaseParams,
        acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener
    ) {
        getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
    }

    override fun consumePurchase(
        consumeParams: ConsumeParams,
        listener: ConsumeResponseListener
    ) {
        getBillingClient().consumeAsync(consumeParams, listener)
    }

    override suspend fun initializeClient(): Boolean =
        suspendCoroutine { continuation ->
            if (isConnected) {
                // An already connected client skips startConnection and resumes true at once.
                continuation.resume(true)
                return@suspendCoroutine
            }

            val client = getBillingClient()
            val listener = BillingConnectionListener(this, continuation)
            // The listener resumes true only for an OK result.
            client.startConnection(listener)
        }

    /**
     * Must run before any other method; calling it again replaces the client without resetting
     * isConnected.
     */
    override fun configure(
        purchasesUpdatedListener: PurchasesUpdatedListener,
        acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener,
        billingClient: BillingClient?
    ) {
        // A supplied client is used as is. Otherwise a new client is built around
        // purchasesUpdatedListener.
        this.billingClient = billingClient ?: BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Shared accessor for every operation; it throws UninitializedPropertyAccessException until
     * configure has set a client.
     */
    fun getBillingClient(): BillingClient =
        billingClient
            ?: throw UninitializedPropertyAccessException("lateinit property billingClient has not been initialized")
}
