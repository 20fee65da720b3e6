/*
 * Forwards each tracker event to a PicoImpl's queue; two adapters are equal and hash alike when
 * they wrap the same PicoImpl.
 */
package pico2

import com.dormevan.pico.domain.entities.PicoEvent

import pico.EventTracker

internal class PicoEventListenerAdapter(private val pico: PicoImpl) : EventTracker.EventListener{
    override fun onEvent(event: PicoEvent) {
        pico.trackEvent(event)
    }

    override fun equals(other: Any?): Boolean {
        return other is EventTracker.EventListener && other is PicoEventListenerAdapter && pico == other.pico
    }

    override fun hashCode(): Int {
        return pico.hashCode()
    }
}
