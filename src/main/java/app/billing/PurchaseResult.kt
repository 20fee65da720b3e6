/*
 * Enumerates the four outcomes a purchase attempt can end with.
 */
package app.billing

enum class PurchaseResult {
    PURCHASED,
    USER_CANCELLED,
    ERROR,
    UNDEFINED,
}
