/*
 * Accepts events for tracking; the nested enum names three processing modes: upload, drop and
 * stash.
 */
package pico2

import com.dormevan.pico.domain.entities.PicoEvent

interface EventSink {
    enum class ProcessingMode {
        UPLOAD,
        DROP,
        STASH
    }

    fun trackEvent(event: PicoEvent)
}
