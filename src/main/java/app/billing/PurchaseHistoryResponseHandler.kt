/*
 * Turns subscription history records into OracleService.Purchases.Purchase values by reading
 * fields from each record's original JSON, then resumes the continuation from queryPurchaseHistory
 * with the list.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryResponseListener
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
) : PurchaseHistoryResponseListener {
    override fun onPurchaseHistoryResponse(billingResult: BillingResult, records: MutableList<PurchaseHistoryRecord>?) {
        // Anything other than OK with a non-null list resumes with an empty list, so callers
        // cannot tell a failure from an empty history.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && records != null) {
            continuation.resume(records.map { purchaseHistoryRecord ->
                val json = JSONObject(purchaseHistoryRecord.originalJson)
                // Missing orderId or packageName fields become empty strings rather than null.
                val orderId = JSONObject(purchaseHistoryRecord.originalJson)
                    .optString("orderId", "")
                val packageName = JSONObject(purchaseHistoryRecord.originalJson)
                    .optString("packageName", "")

                val productIds = mutableListOf<String>()
                // A productIds array takes precedence over a single productId; with neither, the
                // list stays empty and productId below is null.
                if (json.has("productIds")) {
                    val productIdsJson =
                        json.optJSONArray("productIds")
                    if (productIdsJson != null) {
                        for (i in 0 until productIdsJson.length()) {
                            productIds.add(productIdsJson.optString(i, ""))
                        }
                    }
                } else if (json.has("productId")) {
                    productIds.add(json.optString("productId", ""))
                }
                val productId = productIds.firstOrNull()

                // A missing purchaseTime becomes 0.
                val purchaseTime = json
                    .optLong("purchaseTime", 0L)

                // The token field is read first, with purchaseToken only as its fallback; with
                // neither, the token is an empty string.
                val purchaseToken = json
                    .optString("token",
                        json.optString("purchaseToken", "")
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
