/*
 * Maps the active subscription purchases returned by queryPurchasesAsync into
 * OracleService.Purchases.Purchase values and resumes the coroutine suspended in
 * queryActivePurchases.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.Purchase
import com.dormevan.oracle.api.OracleService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Converts active purchases callbacks into a list of [OracleService.Purchases.Purchase].
 */
internal class PurchasesResponseHandler(
    private val wrapper: BillingClientWrapperImpl,
    private val continuation: Continuation<List<OracleService.Purchases.Purchase>>
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            continuation.resume(purchases.map { purchase ->
                val orderId = wrapper.run { purchase.orderId }
                val packageName = wrapper.run { purchase.packageName }

                // Only the first SKU of a purchase is kept; a purchase with no SKUs yields a null
                // productId.
                val productId = purchase.skus.firstOrNull()

                val purchaseTime = wrapper.run { purchase.purchaseTime }

                val purchaseToken = wrapper.run { purchase.purchaseToken }

                // Fields are passed in the same order as in PurchaseHistoryResponseHandler: time,
                // order id, package name, product id, token.
                OracleService.Purchases.Purchase(
                    purchaseTime,
                    orderId,
                    packageName,
                    productId,
                    purchaseToken
                )
            })
        } else {
            // On any non-OK code the debug message is logged and callers get an empty list, the
            // same as having no purchases.
            Log.d(
                "BillingClientWrapper",
                billingResult.debugMessage
            )
            continuation.resume(emptyList())
        }
    }
}
