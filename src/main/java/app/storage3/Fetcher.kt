package app.storage3

import retrofit2.Call

/**
 * Fetches raw data for a request.
 */
internal interface Fetcher {
    /**
     * Fetch data based on the passed [request].
     *
     * @return The raw downloaded data as a String.
     */
    suspend fun <T : Any?> getTokenForCall(call: Call<T>): String
}
