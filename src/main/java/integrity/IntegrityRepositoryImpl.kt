/*
 * Fetches a single unique value string from the API and returns it as a Result, turning the
 * outcome into a ReminiError on any failure. The raw call goes through three stages in order.
 * First, a thrown exception is classified by type, and an HTTP failure becomes an HttpError
 * carrying its status code and a parsed error body. Second, the injected NetworkErrorMapper
 * converts any NetworkError into a ReminiError. Third, uniqueValue is extracted from the response
 * body, and the final result is logged through the StateListener before it is returned.
 */
package integrity

import app.ai.source.StringFetcher
import app.error.ReminiError
import app.errors.NetworkErrorMapper
import app.listeners.StateListener
import app.logging2.CompositeLogger
import app.network.ApiService
import app.error.logResult
import base.functional.Result
import base.functional.getOrNull
import base.functional.suspendEither
import com.dormevan.base.networking.NetworkError
import com.dormevan.data.api.entities.ReminiAPIError
import com.dormevan.data.integrity.entities.GetUniqueValueResponseEntity
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.SocketTimeoutException
import json.moshi

internal class IntegrityRepositoryImpl(
    private val api: ApiService,
    dispatcher: CompositeLogger,
    logger: NetworkErrorMapper
) : StringFetcher {

    /**
     * The CompositeLogger passed to the constructor is kept under the StateListener type, which is
     * the type logResult receives at the end of fetch.
     */
    private val dispatcher: StateListener = dispatcher
    private val logger: NetworkErrorMapper = logger

    override suspend fun fetch(): Result<ReminiError, String> {
        val apiResult: Result<NetworkError<ReminiAPIError>, GetUniqueValueResponseEntity> =
            when (val callResult = suspendEither { api.getUniqueValue() }) {
                is Result.Error -> {
                    // Failures of the call itself are mapped by the kind of throwable
                    val throwable = callResult.error
                    // SocketTimeoutException is a subclass of IOException, so it must be checked
                    // first; otherwise every timeout would be reported as IOError.
                    Result.Error(
                        when (throwable) {
                            is SocketTimeoutException -> NetworkError.Timeout(throwable)
                            is IOException -> NetworkError.IOError(throwable)
                            is JsonDataException -> NetworkError.JsonParsingError(throwable)
                            else -> NetworkError.Unknown(throwable)
                        }
                    )
                }
                is Result.Success -> {
                    val response = callResult.value
                    // This is a Retrofit response, so isSuccessful means a 2xx status; any other
                    // status goes to the HttpError branch below.
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            Result.Success(body)
                        } else if (GetUniqueValueResponseEntity::class == Unit::class) {
                            Result.Success(Unit as GetUniqueValueResponseEntity)
                        } else {
                            // A 2xx response without a body is treated as a failure, because there
                            // is no uniqueValue to read.
                            Result.Error(
                                NetworkError.Unknown(Throwable("Response is success, but body is null."))
                            )
                        }
                    } else {
                        val code = response.code()
                        val errorBody = response.errorBody()
                        // The error body is parsed as an API error when possible
                        val apiError = if (errorBody != null) {
                            // Any throwable from reading or parsing the error body is caught, and
                            // getOrNull turns it into null. For example, a 503 whose body is not
                            // valid JSON still yields HttpError(503, null).
                            val parsed: Result<Throwable, ReminiAPIError?> = try {
                                Result.Success(moshi.adapter(ReminiAPIError::class.java).fromJson(errorBody.string()))
                            } catch (e: Throwable) {
                                Result.Error(e)
                            }
                            parsed.getOrNull()
                        } else {
                            null
                        }
                        Result.Error(NetworkError.HttpError(code, apiError))
                    }
                }
            }

        // Only the error side is transformed here; a success passes through unchanged.
        val mappedResult: Result<ReminiError, GetUniqueValueResponseEntity> = when (apiResult) {
            is Result.Error -> Result.Error(logger.map(apiResult.error))
            is Result.Success -> apiResult
        }

        val uniqueValueResult: Result<ReminiError, String> = when (mappedResult) {
            is Result.Error -> mappedResult
            is Result.Success -> Result.Success(mappedResult.value.uniqueValue)
        }

        // The also call returns the same result after logging, so logging never changes what the
        // caller receives.
        return uniqueValueResult.also { it.logResult(dispatcher) }
    }

}
