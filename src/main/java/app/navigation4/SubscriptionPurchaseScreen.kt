/*
 * Monetized screen that buys a subscription by id; its result is an error or a purchase state.
 */
package app.navigation4

import app.error.ReminiError
import base.functional.Result
import billing.PurchaseState

data class SubscriptionPurchaseScreen(val subscriptionId: String) : MonetizedScreen<Result<ReminiError, PurchaseState>>()
