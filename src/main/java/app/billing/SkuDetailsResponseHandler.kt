/*
 * Resumes the coroutine suspended in querySkuDetails with the SkuDetails whose JSON productId
 * equals the requested sku.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetails
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Converts SKU details callbacks into the queried [SkuDetails] object.
 */
internal class SkuDetailsResponseHandler(
    private val sku: String,
    private val continuation: Continuation<SkuDetails?>
) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            skuDetailsList != null
        ) {
            var found = false
            // Entries are matched on productId in their JSON, so details returned for other SKUs
            // are skipped; with no match the result is null.
            for (skuDetails in skuDetailsList) {
                if (skuDetails.json.optString("productId") == sku) {
                    found = true
                    continuation.resume(skuDetails)
                }
            }
            if (!found) {
                continuation.resume(null)
            }
        } else {
            // A failed query is logged and resumes with null, which startPurchaseFlow and
            // startUpgradePurchaseFlow turn into false.
            Log.d(
                "BillingClientWrapper",
                billingResult.debugMessage
            )
            continuation.resume(null)
        }
    }
}
