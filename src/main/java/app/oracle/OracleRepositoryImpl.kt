/*
 * Wraps each call to the oracle services in a uniform NetworkResult and, on success, saves the
 * response's raw body in the setup preferences. Each method runs its service call inside
 * runCatching and passes the Result to toNetworkResult, which turns thrown exceptions, missing
 * responses, empty bodies and HTTP error codes into typed failures. Only a Success whose data
 * carries a non-null rawBody writes to store.setup. That means the most recent such call
 * overwrites whatever an earlier call stored, and failures leave the stored value untouched.
 */
package app.oracle

import app.network.result.NetworkResult
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.squareup.moshi.JsonDataException
import json.moshi
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every method follows the same pattern: call the service, map the result, then persist rawBody on
 * success. They differ only in which service group they use (users, brimeDex or purchases) and in
 * what request they forward.
 */
class OracleRepositoryImpl(
    private val store: SetupPreferences,
    private val users: OracleService.Users,
    private val brimeDex: OracleService.BrimeDex,
    private val purchases: OracleService.Purchases,
) : OracleRepository {
    override suspend fun fetchUserState() : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        users.fetchUserState()
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                // A null rawBody skips the write, so the previously stored setup value survives.
                result.data.rawBody?.let { body -> store.setup = body }
            }
        }

    override suspend fun fetchAccountState(): NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        brimeDex.fetchAccountState()
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                result.data.rawBody?.let { body -> store.setup = body }
            }
        }

    override suspend fun fetchConfig() : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        users.fetchConfig()
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                result.data.rawBody?.let { body -> store.setup = body }

            }
        }

    override suspend fun redeemGiftCode(
        request: OracleService.Users.GiftCodeRedemptionRequest
    ) : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        users.redeemGiftCode(request)
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                result.data.rawBody?.let { body -> store.setup = body }

            }
        }

    /**
     * The map is forwarded as given. Its insertion order is the iteration order, for whatever the
     * service does with it.
     */
    override suspend fun forceSegment(parameters: LinkedHashMap<String, Int>) : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        brimeDex.forceSegment(parameters)
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                result.data.rawBody?.let { body -> store.setup = body }
            }
        }

    /**
     * The response type is not declared as OracleResponse, so the body is stored only if the data
     * is an OracleResponse at run time; otherwise the safe cast yields null and the store is left
     * alone.
     */
    override suspend fun verifyPurchases(
        request: OracleService.Purchases.VerifyPurchasesRequest
    ) : NetworkResult<OracleService.Purchases.VerifyPurchasesResponse, ErrorResponse>
    = runCatching {
        purchases.verifyPurchases(request)
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                (result.data as? OracleService.OracleResponse)?.rawBody?.let { body -> store.setup = body }
            }
        }

    override suspend fun setConsent(enabled: Boolean): NetworkResult<OracleService.OracleResponse, ErrorResponse> {
        return runCatching {
            // The flag only selects between two separate endpoints. Both results go through the
            // same mapping and store step.
            if (!enabled) {
                brimeDex.setConsentOff()
            } else {
                brimeDex.setConsentOn()
            }
        }.toNetworkResult()
            .also { result ->
                if (result is NetworkResult.Success) {
                    result.data.rawBody?.let { body -> store.setup = body }
                }
            }
    }

    override suspend fun acceptLegal(
        request: OracleService.Users.LegalRequest
    ) : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        users.acceptLegal(request)
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                result.data.rawBody?.let { body -> store.setup = body }
            }
        }

    override suspend fun acceptTermsOfService(
        request: OracleService.Users.TermsOfServiceRequest
    ) : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        users.acceptTermsOfService(request)
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                result.data.rawBody?.let { body -> store.setup = body }
            }
        }

    /**
     * As with verifyPurchases, the store is written only when the returned list object is itself
     * an OracleResponse.
     */
    override suspend fun fetchExperiments(): NetworkResult<List<OracleService.BrimeDex.Experiment>, ErrorResponse>
    = runCatching {
        brimeDex.fetchExperiments()
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                (result.data as? OracleService.OracleResponse)?.rawBody?.let { body -> store.setup = body }
            }
        }

    override suspend fun acceptPrivacyNotice(
        request: OracleService.Users.PrivacyNoticeRequest
    ) : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        users.acceptPrivacyNotice(request)
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                result.data.rawBody?.let { body -> store.setup = body }
            }
        }

    override suspend fun setup() : NetworkResult<OracleService.OracleResponse, ErrorResponse>
    = runCatching {
        users.setup()
    }.toNetworkResult()
        .also { result ->
            if (result is NetworkResult.Success) {
                result.data.rawBody?.let { body -> store.setup = body }
            }
        }
}

// Maps the outcome of a Retrofit call to a NetworkResult, parsing the error body on HTTP failures.
private fun <T : Any> Result<Response<T>>.toNetworkResult(): NetworkResult<T, ErrorResponse> {
    exceptionOrNull()?.run {
        // runCatching also catches coroutine cancellation. Rethrowing it lets the caller's
        // cancellation propagate instead of being reported as a NetworkError.Unknown failure.
        if (this is CancellationException) throw this
        printStackTrace()

        // The order of the when branches matters because SocketTimeoutException is an IOException.
        // If it were checked after IOException, a timeout would be reported as IOError.
        return NetworkResult.Failure(
            when(this) {
                is SocketTimeoutException -> NetworkError.Timeout(this)
                is IOException -> NetworkError.IOError(this)
                is JsonDataException -> NetworkError.JsonParsingError(this)
                else -> NetworkError.Unknown(this)
            }
        )
    }

    val networkResponse = getOrNull()

    // Reached only when the Result succeeded but held null.
    if (networkResponse == null)
        return NetworkResult.Failure(NetworkError.Unknown(Throwable("Result is success, but response is null.")))

    val body = networkResponse.body()

    // A 2xx response with no body, for example a 204, is treated as a failure, because Success
    // requires a non-null T.
    if (networkResponse.isSuccessful && body == null) {
        return NetworkResult.Failure(NetworkError.Unknown(Throwable("Response is success, but body is null.")))
    }

    if (networkResponse.isSuccessful && body != null)
        return NetworkResult.Success(body)

    // From here on the response is non-2xx, so its status code becomes part of the error. For
    // example, a 404 whose error body is not valid ErrorResponse JSON yields HttpError(404, null).
    val httpError = networkResponse.code()
    // Any failure to read or parse the error body is swallowed and becomes null. The HTTP code is
    // still reported, so a malformed error body never hides the status.
    val bodyError = networkResponse.errorBody()?.let { errorBody ->
        runCatching { moshi.adapter(ErrorResponse::class.java).fromJson(errorBody.string()) }.getOrNull()
    }

    return NetworkResult.Failure(NetworkError.HttpError(httpError, bodyError))
}
