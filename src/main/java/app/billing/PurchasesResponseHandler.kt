package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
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
) : r6.h_2 {

    /**
     * On OK every purchase is mapped. Any other code is only logged with its message, and the
     * caller gets an empty list instead of an error.
     */
    override fun a(billingResult: r6.e_2, purchases: List<Purchase>) {
        if (billingResult.a == BillingClient.BillingResponseCode.OK) {
            continuation.resume(purchases.map { purchase ->
                val orderId = wrapper.run { purchase.c.optString("orderId") }
                val packageName = wrapper.run { purchase.c.optString("packageName") }

                // Only the first product id is kept. It is null when the purchase lists none.
                val productId = purchase.b().firstOrNull()

                val purchaseTime = wrapper.run { purchase.c.optLong("purchaseTime") }

                val purchaseToken = wrapper.run { purchase.a() }

                OracleService.Purchases.Purchase(
                    purchaseTime,
                    orderId,
                    packageName,
                    productId,
                    purchaseToken
                )
            })
        } else {
            Log.d(
                "BillingClientWrapper",
                billingResult.b
            )
            continuation.resume(emptyList())
        }
    }
}
