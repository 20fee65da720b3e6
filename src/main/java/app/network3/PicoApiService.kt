/*
 * Declares a Retrofit endpoint that POSTs a PicoNetworkPacket as the JSON body to /v4/events and
 * returns the raw Response, so callers can inspect the status as well as the success payload.
 */
package app.network3

import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PicoApiService {

    @POST("/v4/events")
    suspend fun sendEvent(
        @Body networkPacket: PicoNetworkPacket,
    ): Response<PicoNetworkInterface.SuccessResponse>

    companion object {

        // BODY level logs the request and response lines, headers and full bodies of each call.
        val json = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }
}
