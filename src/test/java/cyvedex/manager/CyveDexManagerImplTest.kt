package cyvedex.manager

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.config.BaseUrlSupplier
import app.errors.NetworkErrorMapper
import app.lantelin.EstimatedRemainingTrainingTime
import app.logging2.CompositeLogger
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import app.storage3.Fetcher
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.upload2.CheckpointChecker
import app.upload2.ModelSource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import localstore.YouniverseLocalDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import qualabex.QualabexRepositoryImpl
import retrofit2.Call
import stubs.StubServer
import stubs.settingsPointingAt

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CyveDexManagerImplTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = StubServer.start(0)
    /**
     * TestScope's scheduler skips delays in virtual time, so polling waits take no real time.
     */
    private val scope = TestScope()

    @After
    fun stop() = server.stop()

    private fun manager() = testCyveDexManager(server, folder, scope)

    /** Runs the polling (its waits in virtual time) until [done] holds for the collection's state. */
    private fun pollUntil(manager: CyveDexManagerImpl, done: (GenerationState?) -> Boolean): GenerationState? {
        // Up to 500 rounds, each running the scheduler until idle and then sleeping 10 ms of real
        // time so HTTP replies on other threads can arrive. It returns the last state even if done
        // never held, and the caller's assertion decides.
        repeat(500) {
            scope.testScheduler.advanceUntilIdle()
            // singleOrNull gives null for zero or several collections, so each test expects
            // exactly one.
            val state = (manager.collections.value as? ContentState.Loaded)?.collections?.values?.singleOrNull()
            if (done(state)) return state
            Thread.sleep(10)
        }
        return (manager.collections.value as? ContentState.Loaded)?.collections?.values?.singleOrNull()
    }

    @Test
    fun aStartedCollectionIsPolledUntilItsImagesAreReady() = runBlocking {
        val manager = manager()

        // The last argument, 3, matches the three avatars the ready collection is expected to
        // hold.
        manager.addCyveDex("model-1", "portrait", "Portrait", 3)

        val state = pollUntil(manager) { it is GenerationState.Ready }
        val collection = (state as GenerationState.Ready).collection
        assertEquals("portrait", collection.packId)
        assertEquals(3, collection.avatars.size)
    }

    @Test
    fun aCollectionThatVanishesWhilePolledEndsInAFatalError() = runBlocking {
        val manager = manager()
        manager.addCyveDex("model-1", "portrait", "Portrait", 3)
        // The user is deleted on the server before the first poll, so the collection is not found.
        val connection = URL(server.baseUrl() + "v1/mobile/secret-menu/users/@me").openConnection() as HttpURLConnection
        connection.requestMethod = "DELETE"
        assertTrue(connection.responseCode in 200..299)

        val state = pollUntil(manager) { it is GenerationState.FatalError }

        assertTrue(state is GenerationState.FatalError)
    }
}

/** A CyveDexManagerImpl as AppComponent case 24 builds it, on the real Qualabex repository against [server]. */
fun testCyveDexManager(server: StubServer, folder: TemporaryFolder, scope: CoroutineScope): CyveDexManagerImpl {
    val context = settingsPointingAt(server)
    val logger = CompositeLogger(emptySet())
    val repository = QualabexRepositoryImpl(
        ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
            override fun get() = mapOf("Platform" to "Android")
        }).createRetrofit().create(ApiService::class.java),
        logger,
        NetworkErrorMapper(),
        PreferenceDataStore(PreferenceDataStoreFactory.create { folder.newFile("q.preferences_pb") }),
        YouniverseLocalDataStore(context),
        object : Fetcher {
            // Every call receives the same fixed token.
            override suspend fun <T> getTokenForCall(call: Call<T>): String = "token"
        },
    )
    val preferences = PreferencesRepositoryImpl(
        PreferenceDataStore(PreferenceDataStoreFactory.create { File(folder.root, "p.preferences_pb") }), logger,
    )
    return CyveDexManagerImpl(
        repository,
        object : ModelSource {
            // A null training time gives a null estimate; otherwise the estimate carries that
            // time, 0f and high priority.
            override suspend fun estimateRemainingTime(totalTrainingTime: Int?) =
                totalTrainingTime?.let { EstimatedRemainingTrainingTime(it, 0f, app.lantelin.QueueType.HIGH_PRIORITY) }
        },
        repository,
        preferences,
        object : CheckpointChecker {
            // A no-op, so the manager's refresh requests do nothing here.
            override suspend fun refreshOracleRepo() = Unit
        },
        logger,
        scope,
    )
}
