/*
 * Builds a PicoInternalEventData adapter from an h0_2 whose builder has a b_2 registered, and
 * keeps it wrapped in a q_2.
 */
package app.analytics3

import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoInternalEventData
import cs.b_2
import zr.h0_2
import zr.q_2

internal class PicoEventJsonHolder {
    val eventApi: q_2<PicoInternalEventData>

    init {
        val builder = h0_2.a_2()
        builder.c(b_2())
        val adapter = h0_2(builder).a(PicoInternalEventData::class.java).e()
        this.eventApi = q_2(adapter)
    }
}
