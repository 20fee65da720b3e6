package app.network3

import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket
import ex.c0_2
import gx.a_2
import gx.o_2

internal interface PicoApiService {

    @o_2("/v4/events")
    suspend fun sendEvent(
        @a_2 networkPacket: PicoNetworkPacket,
    ): c0_2<PicoNetworkInterface.SuccessResponse>

    companion object {

        // One serializer in the companion, so every caller shares the same setting.
        val json = vw.b_2().apply {
            c = 4
        }
    }
}
