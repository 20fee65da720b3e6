/*
 * Purchase outcome: pending, cancelled, or purchased with its subscription id.
 */
package billing

sealed class PurchaseState {
    object PendingPurchase : PurchaseState()
    object CancelledPurchase : PurchaseState()
    data class Purchased(val purchasedSubscriptionId: String) : PurchaseState()
}
