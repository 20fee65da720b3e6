/*
 * Assembles PicoImpl over an in-memory Room event store, an OnDemandUploadController, and a
 * Retrofit client aimed at a local stub server, with fixed base and additional info. Two events
 * are tracked and then the mode switches to UPLOAD. The test polls until the server holds a
 * request and the store is empty, then checks the batch's order, data, app name and user ids.
 */
package pico2

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.debug.DebugEvent
import app.debug.DebugLogger
import app.network2.PicoNetworkClient
import app.network3.PicoApiService
import app.upload.DelayCalculator
import app.upload.OnDemandUploadController
import base.functional.Result
import com.dormevan.pico.data.repository.internal.PicoEventDatabase
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo
import com.dormevan.pico.domain.internal.PicoBaseInfo
import common.ExponentialBackoff
import eventinfo.BaseInfoProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pico.additionalinfo.PicoAdditionalInfoProviderImpl
import picoclient.PicoClient
import picoevents.PicoEventRepository
import picostore.PicoEventStore
import picostore.PicoNetworkEventBuilder
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PicoImplTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun stashedEventsAreStoredAndSentAsOneBatchOnceUploading() {
        // An in-memory database starts empty each run and leaves nothing behind.
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PicoEventDatabase::class.java).build()
        val repository = PicoEventRepository(database.picoEventDao())
        val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(MoshiConverterFactory.create(json.moshi))
            .build().create(PicoApiService::class.java)
        // "dawn" given to PicoNetworkEventBuilder is the value later expected in each event's app
        // field.
        val uploader = OnDemandUploadController(repository, PicoNetworkEventBuilder("dawn"), PicoClient(PicoNetworkClient(api)),
            DelayCalculator(60_000, ExponentialBackoff(300, 7_200_000, 2.0)))
        val baseInfo = object : BaseInfoProvider {
            override suspend fun getBaseInfo() = Result.Success(PicoBaseInfo(1_700_000_000.0, PicoBaseInfo.Session("s1")))
        }
        // Each lambda supplies one fixed section of additional info. The UserIds map is what the
        // test expects under user.ids in the sent event.
        val additionalInfo = PicoAdditionalInfoProviderImpl(
            { PicoAdditionalInfo.App("1.0", "1", "it") },
            { PicoAdditionalInfo.Device("IT", "it", "it_IT", "15", 6.1, "android", 3600, "Europe/Rome", false) },
            { PicoAdditionalInfo.Install(false) },
            { PicoAdditionalInfo.Monetization(null, true) },
            { PicoAdditionalInfo.Experiment(emptyMap()) },
            { PicoAdditionalInfo.UserIds(mapOf("backup_id" to "u1")) },
        )
        val logger = object : DebugLogger() {
            override fun log(debugEvent: DebugEvent) {}
        }
        val pico = PicoImpl(PicoEventStore(repository, uploader), baseInfo, additionalInfo, logger)

        pico.trackEvent(PicoEvent.createWithRandomId("opened", mapOf("screen" to "home")))
        pico.trackEvent(PicoEvent.createWithRandomId("closed", emptyMap()))
        // Tracking alone only stores the events; switching to UPLOAD is what lets the uploader
        // send them.
        pico.changeMode(EventSink.ProcessingMode.UPLOAD)

        // The batch leaves the store once the server has taken it.
        val stored = { runBlocking { (repository.loadEvents() as Result.Success).value } }
        // Polls every 20 ms for up to 10 seconds, until the server has something and the store is
        // empty. If time runs out, the single() or emptiness checks below fail.
        val deadline = System.currentTimeMillis() + 10_000
        while ((server.events.isEmpty() || stored().isNotEmpty()) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // single() requires exactly one request, which shows both events travelled in one batch.
        val packet = server.events.single()["body"] as Map<*, *>
        val events = packet["events"] as List<Map<*, *>>
        // The events arrive in the order they were tracked.
        assertEquals(listOf("opened", "closed"), events.map { it["type"] })
        assertEquals(mapOf("screen" to "home"), events[0]["data"])
        assertEquals("dawn", events[0]["app"])
        assertEquals(mapOf("backup_id" to "u1"), (events[0]["user"] as Map<*, *>)["ids"])
        // An empty store after the server took the batch shows that the events are deleted only
        // once they have been sent.
        assertTrue(stored().isEmpty())
    }
}
