package app.errors

import com.dormevan.base.networking.NetworkError

/** The error's kind, for event tags: HttpError, IOError, JsonParsingError, TimeoutError, UnknownError. */
val NetworkError<*>.name: String
    get() = when (this) {
        is NetworkError.HttpError -> "HttpError"
        is NetworkError.IOError -> "IOError"
        is NetworkError.JsonParsingError -> "JsonParsingError"
        is NetworkError.Timeout -> "TimeoutError"
        is NetworkError.Unknown -> "UnknownError"
    }

/** The error with its http code and data, or its exception's message. */
fun NetworkError<*>.describe(): String = when (this) {
    is NetworkError.HttpError -> "Http Error: http code=$httpCode, data=$data"
    is NetworkError.IOError -> "IO Error: message=${exception.message}"
    is NetworkError.JsonParsingError -> "Json Parsing Error: message=${exception.message}"
    is NetworkError.Timeout -> "Timeout Error: message=${exception.message}"
    is NetworkError.Unknown -> "Unknown Error: message=${throwable.message}"
}
