/*
 * Adds a String price to a consumable's id and per-CreditType credit counts.
 */
package billing

data class ConsumableDetails(
    val id: String,
    val price: String,
    val consumableCredits: Map<CreditType, Int>,
)
