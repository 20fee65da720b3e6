/*
 * Declares the suspending network calls behind the Oracle client. Each returns a NetworkResult
 * whose error side is ErrorResponse, and most return a full OracleResponse on success.
 */
package app.oracle

import app.network.result.NetworkResult
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService

interface OracleRepository {

    suspend fun setup() : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    suspend fun fetchConfig(): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    suspend fun fetchUserState(): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    suspend fun fetchAccountState(): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    /**
     * Returns only the experiment list, not an OracleResponse, so callers read experiments
     * directly from the success value.
     */
    suspend fun fetchExperiments(): NetworkResult<List<OracleService.BrimeDex.Experiment>, ErrorResponse>

    suspend fun redeemGiftCode(request: OracleService.Users.GiftCodeRedemptionRequest): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    /**
     * LinkedHashMap keeps insertion order, so segments reach the implementation in the order they
     * were added.
     */
    suspend fun forceSegment(segments: LinkedHashMap<String, Int>): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    /**
     * Unlike the other user actions, this call succeeds with its own VerifyPurchasesResponse
     * rather than an OracleResponse.
     */
    suspend fun verifyPurchases(request: OracleService.Purchases.VerifyPurchasesRequest): NetworkResult<OracleService.Purchases.VerifyPurchasesResponse, ErrorResponse>
    suspend fun acceptLegal(request: OracleService.Users.LegalRequest): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    suspend fun setConsent(isConsented: Boolean): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    suspend fun acceptPrivacyNotice(request: OracleService.Users.PrivacyNoticeRequest): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    suspend fun acceptTermsOfService(request: OracleService.Users.TermsOfServiceRequest): NetworkResult<OracleService.OracleResponse, ErrorResponse>
}
