package network

import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse

/**
 * Names a failed settings download for the debug log: [type] is the kind of failure, [description]
 * says what happened (the HTTP code with the service's error code and message, or the exception).
 */
object NetworkErrorMapper {

    fun type(error: NetworkError<ErrorResponse>): String = when (error) {
        is NetworkError.HttpError -> "httpError"
        is NetworkError.IOError -> "ioError"
        is NetworkError.Timeout -> "timeout"
        is NetworkError.JsonParsingError -> "jsonParsingError"
        is NetworkError.Unknown -> "unknown"
    }

    fun description(error: NetworkError<ErrorResponse>): String = when (error) {
        is NetworkError.HttpError ->
            "HTTP ${error.httpCode}" + (error.data?.let { ", error ${it.errorCode}: ${it.message}" } ?: "")
        is NetworkError.IOError -> error.exception.toString()
        is NetworkError.Timeout -> error.exception.toString()
        is NetworkError.JsonParsingError -> error.exception.toString()
        is NetworkError.Unknown -> error.throwable.toString()
    }
}
