package eventinfo

import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo
import com.dormevan.pico.domain.internal.PicoBaseInfo

/**
 * An event with everything known about it when it was tracked: base info, additional info and
 * the merged fields of the user's additional info providers.
 */
internal data class EnrichedEvent(
    val event: PicoEvent,
    val baseInfo: PicoBaseInfo,
    val additionalInfo: PicoAdditionalInfo,
    val userAdditionalInfo: Map<String, Any?>,
)
