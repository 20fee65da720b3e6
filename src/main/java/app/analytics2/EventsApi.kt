/*
 * Retrofit interface that posts one batch of analytics events for the given app id to the public
 * events endpoint.
 */
package app.analytics2

import com.dormevan.ralvolix.domain.network.entities.NetworkPacket
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface EventsApi {
    @POST("/v2/public/apps/{bspId}/events")
    suspend fun postEvents(
        @Path("bspId") bspId: String, @Body networkPacket: NetworkPacket
    ): Response<Unit>
}
