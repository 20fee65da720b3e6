/*
 * Checks the message ReminiError builds: "Category: X. Domain: Y. " followed by the throwable's
 * message, where X and Y are constant names, while each label is a separate lowercase string.
 */
package app.error

import org.junit.Assert.assertEquals
import org.junit.Test

class ReminiErrorTest {

    @Test
    fun messageNamesCategoryAndDomainByConstantAndAddsTheThrowableMessage() {
        val error = ReminiError(3, ReminiError.Category.SETUP, ReminiError.Domain.IO, IllegalStateException("disk full"))
        assertEquals("Category: SETUP. Domain: IO. disk full", error.message)
        // the label of SETUP differs from its name
        assertEquals("app_setup", error.category.label)
        assertEquals("io", error.domain.label)
    }

    @Test
    fun throwableWithoutMessageAddsNull() {
        // A throwable without a message adds the text "null" to the end.
        val error = ReminiError(1, ReminiError.Category.INTEGRITY_TOKEN_MISSING, ReminiError.Domain.NETWORK, Throwable())
        assertEquals("Category: INTEGRITY_TOKEN_MISSING. Domain: NETWORK. null", error.message)
        assertEquals("token_missing", error.category.label)
    }
}
