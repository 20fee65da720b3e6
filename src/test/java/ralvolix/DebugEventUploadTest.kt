/*
 * Tests the debug-event path under Robolectric. An error sent to a tagged RalvoLixImpl sink is
 * stored in an in-memory Room database, and DebugEventUploadTask posts the stored events to
 * StubServer through a Moshi-backed Retrofit EventsApi, then clears them. The repository, the task
 * and the stored lambda are shared by logOneEvent and both tests. waitFor polls for results rather
 * than assuming they exist when a call returns. The second test stops the server to check that a
 * failed run keeps the event, and how the backoff policy spaces retries.
 */
package ralvolix

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.actor.ActorFactory
import app.analytics2.EventsApi
import app.debug.DebugEvent
import app.dependencies.AppContextDependencies
import app.sync.RunResult
import app.sync.SyncStatus
import app.values.ValueMap
import base.functional.Result
import clock.CurrentTimeProvider
import com.dormevan.ralvolix.data.storageManager.internal.CompleteDebugEventDatabase
import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import common.ExponentialBackoff
import debuglogging.withTag
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ralvolix.base.EventSender
import ralvolix.internal.RalvoLixImpl
import ralvolix.storage.EventStorageManagerImpl
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import scheduling.PeriodicTaskScheduler
import spidersensescheduling.DebugEventUploadTask
import spidersensescheduling.UploadBackoffPolicy
import spidersenseupload.DebugEventUploader
import stubs.StubServer

/** Built as AppComponent's case 5 builds it, with an in-memory database and the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugEventUploadTest {
    private val server = StubServer.start(0)
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each test instance gets an empty database that lives only in memory.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, CompleteDebugEventDatabase::class.java).build()
    private val repository = EventStorageManagerImpl(database.completeDebugEventDao())
    private val api = Retrofit.Builder().baseUrl(server.baseUrl())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build().create(EventsApi::class.java)
    private val task = DebugEventUploadTask(repository, RalvoLixScope, DebugEventUploader("com.example.app", api))
    /**
     * Loads all stored events; a load error fails the test with a ClassCastException.
     */
    private val stored = { runBlocking { (repository.loadEvents() as Result.Success).value } }

    @After
    fun stop() = server.stop()

    private fun logOneEvent() {
        val root = RalvoLixImpl(AppContextDependencies(context), EventSender(CompleteDebugEvent), repository, RalvoLixScope, ActorFactory())
        val data = ValueMap().apply { putString("batch", "b1") }
        // The two tags and the event's path join into the name ramen.pico.upload that the first
        // test expects.
        root.withTag("ramen").withTag("pico").sink.onError(DebugEvent(listOf("upload"), message = "failed", errorCode = "500", data = data), null)
        waitFor { stored().size == 1 }
    }

    /**
     * Polls every 20 ms for up to 10 s and returns quietly on timeout, so an unmet condition shows
     * up only in the assertions after it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun debugEventsAreStoredAndUploaded() {
        logOneEvent()
        val scheduler = PeriodicTaskScheduler(UploadBackoffPolicy(ExponentialBackoff(2000L, 7200000L, 2.0)), CurrentTimeProvider, task)
        scheduler.start()
        waitFor { server.events.isNotEmpty() && stored().isEmpty() }
        // The scheduler is stopped before the checks; single() below fails if the server has
        // recorded more than one batch.
        scheduler.stop()

        val batch = server.events.single()
        assertEquals("/v2/public/apps/com.example.app/events", batch["path"])
        val event = ((batch["body"] as Map<*, *>)["events"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("ramen.pico.upload", "ERROR", "failed", "500", mapOf("batch" to "b1")),
            listOf(event["name"], event["severity"], event["description"], event["errorCode"], event["data"]))
        assertEquals(emptyList<Any>(), stored())
    }

    @Test
    fun aFailedUploadKeepsTheEventsAndBacksOff() {
        logOneEvent()
        server.stop()

        // run is called directly, without the scheduler; the network failure still ends as a
        // completed run with NETWORK_ERROR.
        assertEquals(RunResult.Completed(SyncStatus.NETWORK_ERROR), runBlocking { task.run() })
        assertEquals(1, stored().size)
        val policy = UploadBackoffPolicy(ExponentialBackoff(2000L, 7200000L, 2.0))
        // Trace with factor 2.0: two network errors give 2000 then 4000 ms, and the success after
        // them gives 2000 ms again.
        val delays = listOf(SyncStatus.NETWORK_ERROR, SyncStatus.NETWORK_ERROR, SyncStatus.SUCCESS).map(policy::delayFor)
        assertEquals(listOf(2000L, 4000L, 2000L), delays)
    }
}
