/*
 * Three functions submit legal acceptance through the Oracle client's repository, each sending an
 * etag that identifies the document version being accepted. Each maps the NetworkResult into a
 * Result with Unit on success and a LegalError on failure. The mapping is the same in all three:
 * an HTTP error becomes LegalError.Http with its status code plus the error code and message from
 * the response body when present; I/O errors and timeouts both become LegalError.Network; JSON
 * failures become Parsing; anything else becomes Unknown. Changing one mapping without the others
 * would make callers treat the same failure differently.
 */
package app.legal2

import entities.LegalError
import base.functional.Result
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService.Users
import app.network.result.NetworkResult
import app.oracle.OracleClient

/**
 * Sends a terms-of-service acceptance request for the given etag.
 */
suspend fun fetchTermsOfService(oracleClient: OracleClient, etag: String): Result<LegalError, Unit> {
    return when (val result = oracleClient.repository.acceptTermsOfService(Users.TermsOfServiceRequest(etag))) {
        is NetworkResult.Success -> Result.Success(Unit)
        is NetworkResult.Failure -> when (val error = result.error) {
            is NetworkError.HttpError -> {
                // With no response body, errorCode and message are both null, while the HTTP
                // status code is still reported.
                val errorResponse = error.data as ErrorResponse?
                Result.Error(
                    LegalError.Http(
                        httpCode = error.httpCode,
                        errorCode = errorResponse?.errorCode,
                        message = errorResponse?.message
                    )
                )
            }

            is NetworkError.IOError -> Result.Error(LegalError.Network)
            is NetworkError.JsonParsingError -> Result.Error(LegalError.Parsing)
            is NetworkError.Timeout -> Result.Error(LegalError.Network)
            is NetworkError.Unknown -> Result.Error(LegalError.Unknown)
        }
    }
}

/**
 * Sends a privacy-notice acceptance request for the given etag.
 */
suspend fun fetchPrivacyNotice(oracleClient: OracleClient, etag: String): Result<LegalError, Unit> {
    return when (val result = oracleClient.repository.acceptPrivacyNotice(Users.PrivacyNoticeRequest(etag))) {
        is NetworkResult.Success -> Result.Success(Unit)
        is NetworkResult.Failure -> when (val error = result.error) {
            is NetworkError.HttpError -> {
                val errorResponse = error.data as ErrorResponse?
                Result.Error(
                    LegalError.Http(
                        httpCode = error.httpCode,
                        errorCode = errorResponse?.errorCode,
                        message = errorResponse?.message
                    )
                )
            }

            is NetworkError.IOError -> Result.Error(LegalError.Network)
            is NetworkError.JsonParsingError -> Result.Error(LegalError.Parsing)
            is NetworkError.Timeout -> Result.Error(LegalError.Network)
            is NetworkError.Unknown -> Result.Error(LegalError.Unknown)
        }
    }
}

/**
 * Accepts both documents in one request, so a failure covers both; privacy comes first in the
 * request, terms second.
 */
suspend fun fetchLegal(
    oracleClient: OracleClient,
    termsOfServiceEtag: String,
    privacyNoticeEtag: String
): Result<LegalError, Unit> {
    // The request is nested: each etag is wrapped in its own document type.
    return when (val result = oracleClient.repository.acceptLegal(
        Users.LegalRequest(
            Users.LegalRequest.PrivacyPolicy(privacyNoticeEtag),
            Users.LegalRequest.TermsOfService(termsOfServiceEtag)
        )
    )) {
        is NetworkResult.Success -> Result.Success(Unit)
        is NetworkResult.Failure -> when (val error = result.error) {
            is NetworkError.HttpError -> {
                val errorResponse = error.data as ErrorResponse?
                Result.Error(
                    LegalError.Http(
                        httpCode = error.httpCode,
                        errorCode = errorResponse?.errorCode,
                        message = errorResponse?.message
                    )
                )
            }

            is NetworkError.IOError -> Result.Error(LegalError.Network)
            is NetworkError.JsonParsingError -> Result.Error(LegalError.Parsing)
            is NetworkError.Timeout -> Result.Error(LegalError.Network)
            is NetworkError.Unknown -> Result.Error(LegalError.Unknown)
        }
    }
}
