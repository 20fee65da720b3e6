/*
 * Sends one event packet through the API service and reduces every outcome to a single Result.
 * Failures are handled in two passes. First, exceptions from the call become typed network errors.
 * Then a received response is checked by HTTP status. A 2xx response yields its body. Any other
 * status yields an HttpError that carries the code and, when it can be parsed, the server's error
 * body.
 */
package app.network2

import app.network3.PicoApiService
import base.functional.Result
import base.functional.getOrNull
import base.functional.suspendEither
import com.dormevan.base.networking.NetworkError
import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket
import com.squareup.moshi.JsonDataException
import retrofit2.Response
import json.moshi
import java.io.IOException
import java.net.SocketTimeoutException

internal class PicoNetworkClient(private val api: PicoApiService) : PicoNetworkInterface {

    override suspend fun send(packet: PicoNetworkPacket): Result<NetworkError<PicoNetworkInterface.ErrorResponse>, PicoNetworkInterface.SuccessResponse> {
        // SocketTimeoutException is tested before IOException because it is a subclass, and
        // otherwise a timeout would be reported as an IOError.
        val callResult = suspendEither { api.sendEvent(packet) }
        // Thrown exceptions are turned into network errors first
        val result: Result<NetworkError<PicoNetworkInterface.ErrorResponse>, Response<PicoNetworkInterface.SuccessResponse>> = when (callResult) {
            is Result.Error -> Result.Error(
                when (val error = callResult.error) {
                    is SocketTimeoutException -> NetworkError.Timeout(error)
                    is IOException -> NetworkError.IOError(error)
                    is JsonDataException -> NetworkError.JsonParsingError(error)
                    else -> NetworkError.Unknown(error)
                }
            )
            is Result.Success -> callResult
        }
        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                val response = result.value
                // isSuccessful covers status codes 200 to 299.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        Result.Success(body)
                    } else if (PicoNetworkInterface.SuccessResponse::class == Unit::class) {
                        // A Unit response type needs no body
                        Result.Success(Unit as PicoNetworkInterface.SuccessResponse)
                    } else {
                        // A 2xx response with no body, such as a 204, ends here unless the success
                        // type is Unit.
                        Result.Error(NetworkError.Unknown(Throwable("Response is success, but body is null.")))
                    }
                } else {
                    val code = response.code()
                    // If reading or parsing the error body fails, the body is null, but the status
                    // code is kept. For example, a 500 response with an HTML page gives
                    // HttpError(500, null).
                    val body = response.errorBody()
                        ?.let {
                            base.functional.runCatching {
                                moshi.adapter(PicoNetworkInterface.ErrorResponse::class.java)
                                    .fromJson(it.string())
                            }.getOrNull()
                        }
                    Result.Error(NetworkError.HttpError(code, body))
                }
            }
        }
    }
}
