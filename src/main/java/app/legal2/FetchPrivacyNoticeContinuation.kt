package app.legal2

import app.oracle.OracleClient
import base.functional.Result
import entities.LegalError

/** LegalImpl's request for accepting a version: [fetchPrivacyNotice] on the settings service. */
class FetchPrivacyNoticeContinuation(private val oracleClient: OracleClient) {
    suspend operator fun invoke(etag: String?): Result<LegalError, Unit> = fetchPrivacyNotice(oracleClient, etag!!)
}
