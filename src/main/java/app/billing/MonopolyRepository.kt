/*
 * Declares the operations on one stored purchase-verification flag: query, fail, succeed, clear.
 */
package app.billing

interface MonopolyRepository {
    suspend fun hasPendingPurchaseVerification(): Boolean
    suspend fun purchaseVerificationSucceeded()
    suspend fun purchaseVerificationFailed()
    fun clearPurchaseFailed()
}
