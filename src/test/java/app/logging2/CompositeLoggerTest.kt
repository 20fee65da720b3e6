/*
 * Checks that CompositeLogger passes each logged event to every listener in its set, in the set's
 * order.
 */
package app.logging2

import app.analytics4.UiEvent
import app.listeners.EventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import tracking.EventLogger

class CompositeLoggerTest {

    @Test
    fun everyDelegateReceivesEachLoggedEvent() {
        val received = mutableListOf<String>()
        // Each listener tags what it receives with its name, so one list shows both the delivery
        // and its order.
        fun listener(name: String) = object : EventListener {
            override fun onEventReceived(event: UiEvent) { received += "$name:$event" }
        }
        val first = listener("first")
        val second = listener("second")
        // setOf keeps insertion order, which is why first is expected before second.
        val logger: EventLogger = CompositeLogger(setOf(first, second))
        logger.log(UiEvent.ImageClosed)
        assertEquals(listOf("first:${UiEvent.ImageClosed}", "second:${UiEvent.ImageClosed}"), received)
    }
}
