/*
 * Checks PicoError.toMap on two errors. Numbers become names: severity 3 is CRITICAL and 1 is
 * NOTICE, category 3 is SESSION, domain 2 is IO and 1 is UNKNOWN. A category without a name, such
 * as 5, becomes its number as a string. errorMessage is left out when the message is null.
 */
package app.errors

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PicoErrorTest {

    @Test
    fun mapHoldsLabelsMessageAndStackTrace() {
        val entries = PicoError(3, 3, 2, "no session", IllegalStateException("no session")).toMap().entries
        assertEquals("CRITICAL", entries["severity"])
        assertEquals("SESSION", entries["category"])
        assertEquals("IO", entries["domain"])
        assertEquals("no session", entries["errorMessage"])
        // The stack trace text starts with the throwable's class and message.
        assertTrue((entries["throwableStacktrace"] as String).startsWith("java.lang.IllegalStateException: no session"))
    }

    @Test
    fun nullMessageLeavesTheKeyOutAndUnknownCategoryIsItsNumber() {
        val entries = PicoError(1, 5, 1, null, Throwable()).toMap().entries
        assertEquals("NOTICE", entries["severity"])
        assertEquals("5", entries["category"])
        assertEquals("UNKNOWN", entries["domain"])
        assertFalse(entries.containsKey("errorMessage"))
    }
}
