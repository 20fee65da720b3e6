package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryRecord
import com.dormevan.oracle.api.OracleService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.json.JSONObject

/**
 * Converts purchase history callbacks into a list of [OracleService.Purchases.Purchase].
 */
internal class PurchaseHistoryResponseHandler(
    private val continuation: Continuation<List<OracleService.Purchases.Purchase>>
) : r6.g_2 {
    /**
     * On OK with a non-null list, resumes with the mapped records. Anything else resumes with an
     * empty list, so callers cannot tell a failed query from an empty history.
     */
    override fun a(billingResult: r6.e_2, records: List<PurchaseHistoryRecord>?) {
        if (billingResult.a == BillingClient.BillingResponseCode.OK && records != null) {
            continuation.resume(records.map { purchaseHistoryRecord ->
                val orderId = JSONObject(purchaseHistoryRecord.a)
                    .optString("orderId", "")
                val packageName = JSONObject(purchaseHistoryRecord.a)
                    .optString("packageName", "")

                val productIds = mutableListOf<String>()
                // A record may carry a productIds array or a single productId. With neither, the
                // list stays empty and productId below becomes null.
                if (purchaseHistoryRecord.c.has("productIds")) {
                    val productIdsJson =
                        purchaseHistoryRecord.c.optJSONArray("productIds")
                    if (productIdsJson != null) {
                        for (i in 0 until productIdsJson.length()) {
                            productIds.add(productIdsJson.optString(i, ""))
                        }
                    }
                } else if (purchaseHistoryRecord.c.has("productId")) {
                    productIds.add(purchaseHistoryRecord.c.optString("productId", ""))
                }
                val productId = productIds.firstOrNull()

                // A missing purchaseTime becomes 0.
                val purchaseTime = purchaseHistoryRecord.c
                    .optLong("purchaseTime", 0L)

                // token takes priority and purchaseToken is the fallback. When both are absent the
                // token is an empty string.
                val purchaseToken = purchaseHistoryRecord.c
                    .optString("token",
                        purchaseHistoryRecord.c.optString("purchaseToken", "")
                    )

                OracleService.Purchases.Purchase(
                    purchaseTime,
                    orderId,
                    packageName,
                    productId,
                    purchaseToken
                )
            })
        } else {
            continuation.resume(emptyList())
        }
    }
}
