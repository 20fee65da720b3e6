/*
 * Tests event upload. OnDemandEventUploader loads the stored JSON events, maps each through the
 * builder, sends the batch through the loader and leaves the store empty once a send succeeds.
 * PeriodicTaskScheduler reruns it with delays from DelayCalculator, which backs off exponentially
 * after errors.
 */
package app.upload

import app.api.Loader
import app.api.Loader.LoaderError
import app.events.NetworkEventBuilder
import app.sync.RunResult
import app.sync.SyncStatus
import base.functional.Result
import clock.CurrentTimeProvider
import common.ExponentialBackoff
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import scheduling.PeriodicTaskScheduler

class EventUploadTest {

    private val store = mutableListOf(JSONEvent(1, "{\"name\":\"a\"}"), JSONEvent(2, "{\"name\":\"b\"}"))
    private val source = object : EventSource {
        override suspend fun loadEvents(): Result<RepositoryError, List<JSONEvent>> = Result.Success(store.toList())
        override suspend fun deleteEvents(events: List<JSONEvent>) { store.removeAll(events) }
    }
    private val mapper = object : NetworkEventBuilder<String> {
        override fun createEvent(data: JSONEvent, priority: Double) = data.json
    }
    /**
     * Each load call records its time and the batch it got, so tests can compare attempts.
     */
    private val sent = mutableListOf<Pair<Long, List<*>>>()
    private var failuresLeft = 0
    private val loader = object : Loader {
        override suspend fun load(events: List<*>): Result<LoaderError, Unit> {
            sent += System.currentTimeMillis() to events
            // The counter is decremented on every call, so with failuresLeft = 1 the first load
            // fails and every later one succeeds.
            return if (failuresLeft-- > 0) Result.Error(LoaderError.Secondary) else Result.Success(Unit)
        }
    }

    @Test
    fun batchIsSentAndRemovedFromTheStore() = runBlocking {
        val result = OnDemandEventUploader(source, loader, mapper).run()

        assertEquals(RunResult.Completed(SyncStatus.SUCCESS), result)
        assertEquals(listOf("{\"name\":\"a\"}", "{\"name\":\"b\"}"), sent.single().second)
        assertTrue(store.isEmpty())
    }

    @Test
    fun failedUploadIsKeptAndRetriedAfterTheBackoff() {
        failuresLeft = 1
        val delays = DelayCalculator(60_000, ExponentialBackoff(300, 7_200_000, 2.0))
        val scheduler = PeriodicTaskScheduler(delays, CurrentTimeProvider, OnDemandEventUploader(source, loader, mapper))

        scheduler.start()
        val deadline = System.currentTimeMillis() + 5_000
        while (store.isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        scheduler.stop()

        assertEquals(2, sent.size)
        assertEquals(sent[0].second, sent[1].second)
        // The retry gap must be at least the backoff's initial delay of 300 ms.
        assertTrue(sent[1].first - sent[0].first >= 300)
        assertTrue(store.isEmpty())
    }

    @Test
    fun backoffDoublesUpToItsCapAndSuccessStartsItOver() {
        val delays = DelayCalculator(60_000, ExponentialBackoff(2_000, 7_200_000, 2.0))

        val backoff = List(14) { delays.delayFor(SyncStatus.NETWORK_ERROR) }

        // The delay doubles from 2,000: the twelfth is 2,000 shl 11 = 4,096,000. The next
        // doubling, 8,192,000, exceeds 7,200,000, so the delay is capped there.
        assertEquals(List(12) { 2_000L shl it } + listOf(7_200_000L, 7_200_000L), backoff)
        // A success returns the fixed 60,000 and resets the backoff, so the next error starts
        // again at 2,000.
        assertEquals(60_000L, delays.delayFor(SyncStatus.SUCCESS))
        assertEquals(2_000L, delays.delayFor(SyncStatus.NETWORK_ERROR))
    }
}
