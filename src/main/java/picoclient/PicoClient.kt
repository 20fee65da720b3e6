package picoclient

import app.api.Loader
import app.api.Loader.LoaderError
import base.functional.Result
import com.dormevan.base.networking.NetworkError
import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket

/**
 * The [Loader] of pico events: a batch goes out as one [PicoNetworkPacket] through the pico API.
 * The packet carries the last_event_timestamp and delta of the server's previous answer (0 before
 * the first one); the pico state that would keep them across starts is not here yet, so they live
 * as long as the client.
 */
internal class PicoClient(private val api: PicoNetworkInterface) : Loader {

    private var lastEventTimestamp = 0.0
    private var delta = 0

    override suspend fun load(events: List<*>): Result<LoaderError, Unit> {
        val packet = PicoNetworkPacket(delta, lastEventTimestamp, events.map { it as PicoNetworkEvent })
        return when (val result = api.send(packet)) {
            is Result.Success -> {
                lastEventTimestamp = result.value.lastEventTimestamp
                delta = result.value.delta
                Result.Success(Unit)
            }
            // A 4xx answer refuses the batch: sending it again would not help. Any other error
            // (network, timeout, 5xx, unreadable answer) keeps it for the next try.
            is Result.Error -> {
                val error = result.error
                if (error is NetworkError.HttpError && error.httpCode in 400..499) {
                    Result.Error(LoaderError.Primary)
                } else {
                    Result.Error(LoaderError.Secondary)
                }
            }
        }
    }

    companion object
}
