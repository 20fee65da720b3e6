/*
 * Checks the Result helpers suspendEither, getOrNull and firstErrorOrUnit.
 */
package base.functional

import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResultHelpersTest {

    @Test
    fun suspendEitherCatchesIntoErrorAndGetOrNullReadsOnlySuccess() = runTest {
        val failure = IllegalStateException("boom")
        // The thrown exception itself ends up in the Error, not a wrapper.
        val error = suspendEither<Int> { throw failure }
        assertEquals(Result.Error(failure), error)
        assertNull(error.getOrNull())
        assertEquals(4, suspendEither { 2 + 2 }.getOrNull())
    }

    @Test
    fun firstErrorOrUnitStopsAtTheFirstError() {
        // The list is read in order, so "a" is returned and "b" is never reached. An empty list
        // yields Success(Unit).
        val results = listOf(Result.Success(1), Result.Error("a"), Result.Error("b"))
        assertEquals(Result.Error("a"), results.firstErrorOrUnit())
        assertEquals(Result.Success(Unit), emptyList<Result<String, Int>>().firstErrorOrUnit())
    }
}
