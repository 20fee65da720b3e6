package app.brimedex

import com.dormevan.oracle.api.OracleService

object MeFlagSelector : (OracleService.OracleResponse?) -> Boolean {
    override fun invoke(oracle: OracleService.OracleResponse?): Boolean {
        // A null response or a missing me counts as false.
        return oracle?.me?.isSpooner ?: false
    }
}
