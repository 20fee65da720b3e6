/*
 * Adapts a Legal repository to the Sketch2ImageService interface, using the interface's
 * sketch-named members for privacy-notice and terms-of-service work. Version getters pair the
 * repository's current version with the last accepted or acknowledged version from the oracle
 * setup response. Suspend actions call repository methods and pass the result through
 * mapOracleResult, which turns any LegalError into a ReminiError and logs it. A failed privacy
 * acknowledgement stores a timestamp that hasConsent checks to hold back the notice for five
 * seconds.
 */
package app.legal

import app.error.ReminiError
import app.listeners.StateListener
import app.oracle.OracleClient
import app.altemex.LegalVersions
import app.altemex.Sketch2ImageService
import base.functional.Result
import base.functional.flatMap
import base.functional.map
import base.functional.mapError
import base.functional.onError
import app.error.logResult
import com.dormevan.oracle.api.OracleService.OracleResponse
import java.time.LocalDateTime
import legal.Legal
import entities.LegalError

class LegalRequirementsManagerImpl(
    private val repository: Legal,
    private val oracle: OracleClient,
    private val preferences: StateListener,
) : Sketch2ImageService {

    /**
     * Written only when acknowledging the privacy notice fails; null until then.
     */
    private var privacyNoticeAcknowledgedAt: LocalDateTime? = null

    override suspend fun hasConsent(): Boolean {
        // Copied into a local so the null check and the time comparison read the same value.
        val acknowledgedAt = privacyNoticeAcknowledgedAt
        // Within five seconds of an acknowledgement attempt the notice is not shown again.
        return if (acknowledgedAt != null && acknowledgedAt.plusSeconds(5).isAfter(LocalDateTime.now())) {
            false
        } else {
            repository.isPrivacyNoticeRequired()
        }
    }

    override val expiryTime: LocalDateTime get() {
        return repository.getLegalState().acceptanceDate
    }

    /**
     * The cast throws if the oracle setup value is not an OracleResponse.
     */
    override val termsVersions: LegalVersions get() {
        return LegalVersions(
            new = repository.getLegalState().version.orEmpty(),
            old = (oracle.setup.value as OracleResponse).me.termsOfService.lastAcceptedVersion,
        )
    }

    /**
     * Success records nothing; an error stores the current time, so hasConsent returns false for
     * the next five seconds.
     */
    override suspend fun fetchSketchResults(): Result<ReminiError, Unit> =
        repository.acknowledgePrivacyNotice().mapOracleResult().onError {
            privacyNoticeAcknowledgedAt = LocalDateTime.now()
        }

    /**
     * Terms acceptance runs first; the privacy notice is acknowledged only if acceptance
     * succeeded, otherwise the acceptance error is returned.
     */
    override suspend fun fetchSketchStatus(): Result<ReminiError, Unit> =
        refreshSketch().flatMap { fetchSketchResults() }

    override suspend fun submitSketch(): Boolean =
        repository.shouldAcceptNewToSVersion()

    override val privacyVersions: LegalVersions get() {
        return LegalVersions(
            new = repository.getPrivacyNoticeInfo().version.orEmpty(),
            old = (oracle.setup.value as OracleResponse).me.privacyNotice.lastAcknowledgedVersion,
        )
    }

    override suspend fun refreshSketch(): Result<ReminiError, Unit> = repository.acceptTermsOfService().mapOracleResult()
    override val sketchId: String get() = repository.getPrivacyNoticeInfo().url.orEmpty()
    override suspend fun cancelSketch(): Result<ReminiError, Unit> = repository.notifyTermsOfServiceNotificationDimissed().mapOracleResult()
    override val sketchUrl: String get() = repository.getLegalState().url.orEmpty()
    private fun Result<LegalError, Unit>.mapOracleResult(): Result<ReminiError, Unit> {
        // The success value is dropped, and every LegalError becomes a code 3 SETUP/IO error
        // wrapping an IllegalStateException with a message per variant; for example Http with
        // httpCode 500 produces text containing "Http Code: 500." followed by the error code and
        // message.
        val result = map {}
            .mapError { error ->
                ReminiError(
                    3,
                    ReminiError.Category.SETUP,
                    ReminiError.Domain.IO,
                    IllegalStateException(
                        when (error) {
                            LegalError.Parsing -> "This information is coming from an Oracle Error. JSON parsing error."
                            LegalError.Network -> "This information is coming from an Oracle Error. Connectivity or IO error."
                            is LegalError.Http -> StringBuilder().run {
                                append("This information is coming from an Oracle Error. Legal server error.")
                                append("Http Code: ")
                                append(error.httpCode)
                                append(". ")
                                append("Error Code: ")
                                append(error.errorCode)
                                append(". ")
                                append("Message: ")
                                append(error.message)
                                append('.')
                                toString()
                            }
                            LegalError.Unknown -> "This information is coming from an Oracle Error. Unknown error."
                        },
                    ),
                )
            }
        // Logged before returning, on success and on error alike.
        result.logResult(preferences)
        return result
    }
}
