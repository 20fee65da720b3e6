/*
 * Monetized screen that buys a consumable by id; its result is an error or a purchase state.
 */
package app.navigation4

import app.error.ReminiError
import base.functional.Result
import billing.PurchaseState

data class ConsumablePurchaseScreen(val consumableId: String) : MonetizedScreen<Result<ReminiError, PurchaseState>>()
