package legal

import base.functional.Result
import entities.LegalError
import entities.LegalState
import entities.PrivacyNoticeInfo

/**
 * Provides access to legal data within the app.
 */
interface Legal {

    /**
     * Returns the current legal state.
     * The legal state contains the current terms of service version, its url and the acceptance date.
     */
    fun getLegalState(): LegalState

    /**
     * Accepts the terms of service if it has not yet been accepted.
     */
    suspend fun acceptTermsOfService(): Result<LegalError, Unit>

    /**
     * Accepts the privacy notice if it has not yet been accepted.
     */
    suspend fun acknowledgePrivacyNotice(): Result<LegalError, Unit>

    /**
     * Checks whether the terms of service should be accepted.
     */
    suspend fun shouldAcceptNewToSVersion(): Boolean

    /**
     * Clear the Terms of Service history and accepted versions.
     */
    suspend fun clearToSHistory(): Result<LegalError, Unit>

    /**
     * Clear all legal data.
     */
    suspend fun clearLegalData(): Result<LegalError, Unit>

    /**
     * Returns the privacy notice info. Like getLegalState, this is not suspending, so it can be
     * read outside a coroutine. The accept and clear calls report failure as a LegalError result.
     */
    fun getPrivacyNoticeInfo(): PrivacyNoticeInfo

    /**
     * Check if it is required to show the privacy notice to the user.
     */
    suspend fun isPrivacyNoticeRequired(): Boolean

    /**
     * Notifies that the user dismissed the Terms of Service notification.
     */
    suspend fun notifyTermsOfServiceNotificationDimissed(): Result<LegalError, Unit>
}
