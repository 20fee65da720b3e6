package app.legal2

import app.oracle.OracleClient
import base.functional.Result
import entities.LegalError

/** LegalImpl's request for accepting both documents at once: [fetchLegal] on the settings service. */
class FetchLegalContinuation(private val oracleClient: OracleClient) {
    suspend operator fun invoke(termsOfServiceEtag: String, privacyNoticeEtag: String): Result<LegalError, Unit> =
        fetchLegal(oracleClient, termsOfServiceEtag, privacyNoticeEtag)
}
