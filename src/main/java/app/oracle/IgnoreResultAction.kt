/*
 * Provides a do-nothing result callback, used as the default onUpdate for downloadSettings when
 * callers need only the return value.
 */
package app.oracle

import app.network.result.NetworkResult
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService

object IgnoreResultAction : (NetworkResult<OracleService.OracleResponse, ErrorResponse>) -> Unit {
    override fun invoke(result: NetworkResult<OracleService.OracleResponse, ErrorResponse>) {
        // The result is ignored.
    }
}
