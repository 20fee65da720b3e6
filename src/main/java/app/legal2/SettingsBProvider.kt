/*
 * Returns the privacy policy URL from the settings of the cached oracle setup response, possibly
 * null. Setup must already hold an OracleResponse.
 */
package app.legal2

import com.dormevan.oracle.OracleImpl
import com.dormevan.oracle.api.OracleService
import app.oracle.OracleClient

class SettingsBProvider(oracle: OracleImpl) : Function0<String?> {
    private val oracle: OracleClient = oracle

    override fun invoke(): String? {
        val response =
            (oracle.setup.value as OracleService.OracleResponse)
                .settings
                .privacyUrl
        return response
    }
}
