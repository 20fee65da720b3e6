package app.brimedex

import com.dormevan.oracle.api.OracleService

object MeFlagSelector : (OracleService.OracleResponse?) -> Boolean {
    override fun invoke(oracle: OracleService.OracleResponse?): Boolean {
        // A null response, a missing me or a null c all count as false.
        return oracle?.me?.c ?: false
    }
}
