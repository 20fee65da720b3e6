/*
 * Runs OnDemandEventUploader once over an in-memory event source, a hand-written event builder,
 * and a PicoClient talking to a stub server through Retrofit. It checks that the run reports
 * success, that the server got exactly one request holding both events in source order, and that
 * the source is then empty. It is plain JUnit, with no Robolectric runner.
 */
package picoclient

import app.events.NetworkEventBuilder
import app.network2.PicoNetworkClient
import app.network3.PicoApiService
import app.sync.RunResult
import app.sync.SyncStatus
import app.upload.EventSource
import app.upload.JSONEvent
import app.upload.OnDemandEventUploader
import app.upload.RepositoryError
import base.functional.Result
import com.dormevan.base.json.BS_NUMBER_JSON_SERIALIZATION_ADAPTER
import com.dormevan.pico.domain.entities.network.PicoNetworkBaseUserInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkDeviceInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import com.dormevan.pico.domain.entities.network.PicoNetworkTimezoneInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkUser
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.StubServer
import java.util.Date

class PicoClientTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun eventsReachTheServerInOneBatchAndLeaveTheSource() = runBlocking {
        // This list is the source's whole state. loadEvents hands out a copy, so deleting events
        // changes only this list and not a list the uploader already holds.
        val store = mutableListOf(JSONEvent(1, "opened"), JSONEvent(2, "closed"))
        val source = object : EventSource {
            override suspend fun loadEvents(): Result<RepositoryError, List<JSONEvent>> = Result.Success(store.toList())
            override suspend fun deleteEvents(events: List<JSONEvent>) { store.removeAll(events) }
        }
        val info = PicoNetworkBaseUserInfo("IT", "it", "it", "it_IT", "1.0", "1", false, null, null,
            PicoNetworkTimezoneInfo(3600, "Europe/Rome", false), PicoNetworkDeviceInfo("15", 6.1, "android"), emptyMap())
        // Turns each JSONEvent into a network event. The numeric id becomes its string id, one
        // priority value fills two fields, every event gets the same user info, and the event's
        // json is passed through.
        val mapper = object : NetworkEventBuilder<PicoNetworkEvent> {
            override fun createEvent(data: JSONEvent, priority: Double) =
                PicoNetworkEvent("${data.id}", priority, priority, "dawn", PicoNetworkUser(emptyMap(), info, emptyMap()), data.json, null)
        }
        // The pico JSON setup of AppComponent: number adapter, Kotlin adapters, Date adapter.
        val moshi = Moshi.Builder().add(BS_NUMBER_JSON_SERIALIZATION_ADAPTER).addLast(KotlinJsonAdapterFactory())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(PicoApiService::class.java)

        // One run is one upload pass: load the events, map them, send them, and delete them on
        // success.
        val result = OnDemandEventUploader(source, PicoClient(PicoNetworkClient(api)), mapper).run()

        // The run must report a completed, successful sync, not just return.
        assertEquals(RunResult.Completed(SyncStatus.SUCCESS), result)
        val packet = server.events.single()["body"] as Map<*, *>
        assertEquals(listOf("opened", "closed"), (packet["events"] as List<*>).map { (it as Map<*, *>)["type"] })
        // The source is empty only if the uploader deleted the events it sent.
        assertTrue(store.isEmpty())
    }
}
