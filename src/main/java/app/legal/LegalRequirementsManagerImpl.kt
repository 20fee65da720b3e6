package app.legal

import app.error.ReminiError
import app.listeners.StateListener
import app.oracle.OracleClient
import app.altemex.LegalVersions
import app.altemex.RequestData
import app.altemex.Sketch2ImageService
import base.functional.Result
import app.error.logResult
import com.dormevan.oracle.api.OracleService.OracleResponse
import java.time.LocalDateTime
import legal.Legal
import legal.LegalError

class LegalRequirementsManagerImpl(
    private val repository: Legal,
    private val oracle: OracleClient,
    private val preferences: StateListener,
) : Sketch2ImageService {

    /**
     * Set only when acknowledging the privacy notice fails, and stays null until then; it is kept
     * in memory only.
     */
    private var privacyNoticeAcknowledgedAt: LocalDateTime? = null

    override suspend fun shouldShowPrivacyNotice(): Boolean {
        // Copied to a local because a mutable property cannot be smart-cast after the null check.
        val acknowledgedAt = privacyNoticeAcknowledgedAt
        // Within five seconds of an acknowledgement attempt the notice is not shown again.
        return if (acknowledgedAt != null && acknowledgedAt.plusSeconds(5).isAfter(LocalDateTime.now())) {
            false
        } else {
            repository.isPrivacyNoticeRequired()
        }
    }

    override fun getExpiryTime(): LocalDateTime {
        return repository.getLegalState().packMapResolutions
    }

    override fun getTermsVersions(): LegalVersions {
        // The cast throws if the oracle setup value is not yet an OracleResponse.
        return LegalVersions(
            current = (oracle.setup.value as OracleResponse).me.termsOfService.version,
            accepted = repository.getPrivacyNoticeInfo().version,
        )
    }

    override suspend fun acknowledgePrivacyNotice(): Result<ReminiError, Unit> =
        repository.acknowledgePrivacyNotice().mapOracleResult().onError {
            privacyNoticeAcknowledgedAt = LocalDateTime.now()
        }

    override suspend fun acceptLegalRequirements(): Result<ReminiError, Unit> =
        acceptTermsOfServices().andThen { acknowledgePrivacyNotice() }

    override fun submitSketch(requestData: RequestData): String? =
        repository.shouldAcceptNewToSVersion(requestData)

    override fun getPrivacyVersions(): LegalVersions {
        // The cast throws if the oracle setup value is not yet an OracleResponse.
        return LegalVersions(
            current = (oracle.setup.value as OracleResponse).me.privacyNotice.version,
            accepted = repository.getLegalState().version,
        )
    }

    override suspend fun acceptTermsOfServices(): Result<ReminiError, Unit> = repository.acceptTermsOfService().mapOracleResult()
    override fun getSketchId(): String = repository.getPrivacyNoticeInfo().url
    override suspend fun notifyTermsOfServicesDismissed(): Result<ReminiError, Unit> = repository.notifyTermsOfServiceNotificationDismissed().mapOracleResult()
    override fun getSketchUrl(): String? = repository.getLegalState().url
    /**
     * Any success becomes Unit; every LegalError becomes a ReminiError with code 3, SETUP category
     * and IO domain, with a message naming the error kind.
     */
    private fun Result<LegalError, Unit>.mapOracleResult(): Result<ReminiError, Unit> {
        val result = map {}
            .mapError { error ->
                ReminiError(
                    3,
                    ReminiError.Category.SETUP,
                    ReminiError.Domain.IO,
                    IllegalStateException(
                        when (error) {
                            LegalError.JsonParsingError -> "This information is coming from an Oracle Error. JSON parsing error."
                            LegalError.ConnectivityError -> "This information is coming from an Oracle Error. Connectivity or IO error."
                            is LegalError.ServerError -> StringBuilder().run {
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
                            LegalError.UnknownError -> "This information is coming from an Oracle Error. Unknown error."
                            LegalError.PersistenceError -> "This information is coming from an Oracle Error. Persistence/store error."
                        },
                    ),
                )
            }
        // Both successes and errors are logged before the result is returned unchanged.
        result.logResult(preferences)
        return result
    }
}
