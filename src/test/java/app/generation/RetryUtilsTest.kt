/*
 * Checks the retry helpers under runTest's virtual clock, so the exact delays waited can be read
 * from currentTime.
 */
package app.generation

import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

class RetryUtilsTest {

    @Test
    fun retriesUntilSuccessWaitingTheClampedDelays() = runTest {
        val results = ArrayDeque(listOf(1, 2, 3))
        val failures = mutableListOf<Int>()
        // attempt 1 asks for 10 ms (raised to the 100 ms floor), attempt 2 for nothing (default 5000,
        // cut to the 1000 ms ceiling), attempt 3 succeeds
        val result = retryWithDynamicDelay(
            maxRetries = 5, maxDelayMs = 1000, minDelayMs = 100, defaultDelayMs = 5000,
            block = { results.removeFirst() },
            delayOf = { if (it == 1) 10L else null },
            isSuccess = { it == 3 },
            onFailure = { failures += it }
        )
        assertEquals(3, result)
        // onFailure gets only the failed results, not the successful 3.
        assertEquals(listOf(1, 2), failures)
        // 100 ms after attempt 1 plus 1000 ms after attempt 2 gives 1100; nothing is waited after
        // the success.
        assertEquals(1100, currentTime)
    }

    @Test
    fun afterTheLastRetryOneMoreAttemptIsReturnedUnchecked() = runTest {
        // With maxRetries 2 and isSuccess always false, attempts 1 and 2 fail and wait 50 ms each.
        // Attempt 3 then runs and is returned unchecked, giving 3 attempts and 100 ms.
        var attempts = 0
        val result = retryWithDelay(
            maxRetries = 2, maxDelayMs = 50, minDelayMs = 50, defaultDelayMs = 50,
            block = { ++attempts },
            delayOf = { null },
            isSuccess = { false }
        )
        assertEquals(3, attempts)
        assertEquals(3, result)
        assertEquals(100, currentTime)
    }
}
