package spidersenseupload

import app.analytics2.EventsApi
import base.functional.Result
import base.functional.flatMap
import base.functional.suspendEither
import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent
import com.dormevan.ralvolix.domain.network.entities.NetworkPacket
import retrofit2.HttpException

/**
 * Sends stored debug events to the events endpoint of app [bspId], as one packet. A failed call
 * or a non-2xx answer is an error.
 */
class DebugEventUploader(private val bspId: String, private val api: EventsApi) {
    suspend fun upload(events: List<CompleteDebugEvent>): Result<Throwable, Unit> =
        suspendEither { api.postEvents(bspId, NetworkPacket(events)) }
            .flatMap { if (it.isSuccessful) Result.Success(Unit) else Result.Error(HttpException(it)) }
}
