/*
 * Reports whether the cached oracle setup response flags the terms of service for notification.
 * Setup must already hold an OracleResponse, or the cast throws.
 */
package app.legal2

import com.dormevan.oracle.OracleImpl
import com.dormevan.oracle.api.OracleService
import app.oracle.OracleClient

class LegalNotificationsBProvider(oracle: OracleImpl) : Function0<Boolean> {
    private val oracle: OracleClient = oracle

    override fun invoke(): Boolean {
        val response =
            (oracle.setup.value as OracleService.OracleResponse)
                .legalNotifications
                .toNotifyTermsOfService
        return response
    }
}
