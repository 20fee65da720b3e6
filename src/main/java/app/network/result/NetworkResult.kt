package app.network.result

import com.dormevan.base.networking.NetworkError

/**
 * Sealed result class for handling networking errors
 */
sealed class NetworkResult<out T, out E> {
    /**
     * Success result of network call
     */
    class Success<out T, out E>(val data: T) : NetworkResult<T, E>()

    /**
     * Failure result of network call
     */
    class Failure<out T, out E>(val error: NetworkError<E>) : NetworkResult<T, E>()
}
