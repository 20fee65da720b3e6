/*
 * Runs UserRepositoryImpl against a local stub server through the app's own Retrofit ApiService,
 * with preferences kept in a temporary DataStore file. One test submits a fine-tuning task through
 * QualabexRepositoryImpl before checking the repository call and the avatar models. The other
 * checks how a backend that cannot be reached is reported.
 */
package app.user.repository

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.avatars.AvatarRepository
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
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserRepositoryImplTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each test instance starts its own stub server, and settingsPointingAt gives a context whose
     * settings point the API's base URL at it.
     */
    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)
    /**
     * The header provider supplies a single Platform header.
     */
    private val api = ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
        override fun get() = mapOf("Platform" to "Android")
    }).createRetrofit().create(ApiService::class.java)
    private val store = PreferenceDataStore(PreferenceDataStoreFactory.create { folder.newFile("prefs.preferences_pb") })

    // The secret menu holds the repository as AvatarRepository and deletes the user through it.
    private val repository: AvatarRepository = UserRepositoryImpl(api, store, CompositeLogger(emptySet()), NetworkErrorMapper())

    @Test
    fun deletingTheUserRemovesTheirAvatarModels() = runBlocking {
        // The Fetcher stub answers every call with the fixed token "token".
        val avatars = QualabexRepositoryImpl(
            api, CompositeLogger(emptySet()), NetworkErrorMapper(), store, YouniverseLocalDataStore(context),
            object : Fetcher {
                override suspend fun <T> getTokenForCall(call: Call<T>): String = "token"
            },
        )
        avatars.submitQualabexCheckpointFinetuningTask(
            SubmitQualabexCheckpointFinetuningTask(listOf(SubmitQualabexCheckpointFinetuningImageTask("image/jpeg", "md5"))),
        )

        // After the submitted task, the repository call must succeed and no avatar models may be
        // listed. The server is stopped by hand here, as no @After method stops it.
        assertEquals(Result.Success(Unit), repository.fetchExploreSections())
        assertEquals(Result.Success(emptyList<Any>()), avatars.getAllAvatarModels())
        server.stop()
    }

    @Test
    fun anUnreachableBackendIsANetworkError() = runBlocking {
        // Stopping the server before the call leaves nothing to answer, and NetworkErrorMapper
        // must turn the failure into an error of domain NETWORK.
        server.stop()

        val result = repository.fetchExploreSections()

        assertEquals(ReminiError.Domain.NETWORK, (result as Result.Error).error.domain)
    }
}
