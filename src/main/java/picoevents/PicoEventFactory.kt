package picoevents

import com.dormevan.pico.domain.entities.PicoEvent

/**
 * A [PicoEvent] of type [name] with a random id; entries whose value is null are left out, since an event's
 * data holds no nulls.
 */
fun PicoEvent.Companion.eventOf(name: String, pairs: Map<String, Any?>): PicoEvent =
    PicoEvent.createWithRandomId(name, pairs.mapNotNull { (key, value) -> value?.let { key to it } }.toMap())
