/*
 * Runs QualabexRepositoryImpl against StubServer under Robolectric, through a real Retrofit
 * ApiService. Its base URL comes from settingsPointingAt, which returns the server's URL for the
 * backend and oracle URL strings. One test submits a finetuning task and expects its task id back
 * as the single avatar model. The other asks for an unknown collection and expects a client-error,
 * not-found ReminiError.
 */
package qualabex

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.avatar2.AvatarModelStatus
import app.config.BaseUrlSupplier
import app.error.ReminiError
import app.errors.NetworkErrorMapper
import app.lantelin.SubmitQualabexCheckpointFinetuningImageTask
import app.lantelin.SubmitQualabexCheckpointFinetuningTask
import app.logging2.CompositeLogger
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import app.storage3.Fetcher
import base.functional.Result
import kotlinx.coroutines.runBlocking
import localstore.YouniverseLocalDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import retrofit2.Call
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QualabexRepositoryImplTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Port 0 is passed and the URL is read back later with baseUrl(), so no port number is fixed
     * here.
     */
    private val server = StubServer.start(0)

    private val headers = object : HeaderProvider {
        override fun get() = mapOf("Platform" to "Android")
    }

    /**
     * Called once per test: TemporaryFolder.newFile throws if prefs.preferences_pb already exists,
     * so a second call in one test would fail when the store first opens its file.
     */
    private fun repository(): QualabexRepositoryImpl {
        val context = settingsPointingAt(server)
        return QualabexRepositoryImpl(
            ApiClient(BaseUrlSupplier(context), headers).createRetrofit().create(ApiService::class.java),
            CompositeLogger(emptySet()),
            NetworkErrorMapper(),
            PreferenceDataStore(PreferenceDataStoreFactory.create { folder.newFile("prefs.preferences_pb") }),
            YouniverseLocalDataStore(context),
            object : Fetcher {
                // Returns the same token for every call.
                override suspend fun <T> getTokenForCall(call: Call<T>): String = "token"
            },
        )
    }

    /**
     * JUnit makes a new instance, and so starts a new server, for each test; this stops that
     * server afterwards.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun aSubmittedTrainingIsListedAmongTheUsersAvatarModels() = runBlocking {
        val repository = repository()
        val task = repository.submitQualabexCheckpointFinetuningTask(
            SubmitQualabexCheckpointFinetuningTask(listOf(SubmitQualabexCheckpointFinetuningImageTask("image/jpeg", "md5"))),
        )
        // A failed submission fails the test here with a ClassCastException.
        val taskId = (task as Result.Success).value.taskId

        val models = (repository.getAllAvatarModels() as Result.Success).value

        assertEquals(listOf(taskId), models.map { it.avatarModelId })
        // The training waits for its start, so the model is still submitted (lifecycle code 1).
        assertEquals(AvatarModelStatus(1), models.single().status)
    }

    @Test
    fun anUnknownCollectionIsAClientError() = runBlocking {
        val result = repository().getAvatarCollectionTask("missing")

        val error = (result as Result.Error).error
        assertEquals(ReminiError.Domain.CLIENT_ERROR, error.domain)
        assertEquals(ReminiError.Category.NOT_FOUND, error.category)
    }
}
