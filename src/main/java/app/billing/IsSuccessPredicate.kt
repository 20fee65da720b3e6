/*
 * Treats only NetworkResult.Success as success; used by verifyPurchases as the retry check.
 */
package app.billing

import app.network.result.NetworkResult

object IsSuccessPredicate : (NetworkResult<*, *>) -> Boolean {
    override fun invoke(result: NetworkResult<*, *>): Boolean {
        return result is NetworkResult.Success
    }
}
