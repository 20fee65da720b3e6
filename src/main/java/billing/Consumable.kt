/*
 * Pairs a consumable id with an Int credit count per CreditType.
 */
package billing

data class Consumable(
    val id: String,
    val consumableCredits: Map<CreditType, Int>,
)
