/*
 * Wraps one Oracle verification request as a suspend function, so retryWithDelay can repeat the
 * call. Each invocation builds a new request from the same purchase list.
 */
package app.billing

import app.network.result.NetworkResult
import com.dormevan.oracle.api.OracleService

class VerifyPurchasesCall(
    private val monopoly: MonopolyImpl,
    private val purchases: List<OracleService.Purchases.Purchase>
) : suspend () -> NetworkResult<*, *> {
    override suspend fun invoke() : NetworkResult<*, *> {
        val request = OracleService.Purchases.VerifyPurchasesRequest(purchases)
        return monopoly.oracle.repository.verifyPurchases(request)
    }
}
