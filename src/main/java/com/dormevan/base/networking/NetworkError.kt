/*
 * Sealed type for failed network calls, typed by the error body E. Its five cases keep HTTP status
 * failures apart from I/O, timeout, JSON parsing and unknown throwables.
 */
package com.dormevan.base.networking

import androidx.annotation.Keep
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.SocketTimeoutException

@Keep
sealed class NetworkError<out E> {
  data class HttpError<out E>(val httpCode: Int, val data: E?) : NetworkError<E>()
  data class IOError<out E>(val exception: IOException) : NetworkError<E>()
  data class Timeout<out E>(val exception: SocketTimeoutException) : NetworkError<E>()
  data class Unknown<out E>(val throwable: Throwable) : NetworkError<E>()
  data class JsonParsingError<out E>(val exception: JsonDataException) : NetworkError<E>()
}
