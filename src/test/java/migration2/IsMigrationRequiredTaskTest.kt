/*
 * Runs IsMigrationRequiredTask twice over one MigrationRepositoryImpl whose migration-info source
 * counts its shouldMigrate calls. Both runs answer true, yet the source is asked only once.
 * Afterwards the store holds true under hasUserMigratedKey and false under
 * isMigrationFlowCompletedKey.
 */
package migration2

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.analytics4.UiEvent
import app.error.ReminiError
import app.listeners.StateListener
import app.network.ApiService
import base.functional.Result
import com.dormevan.data.migration.entities.UserMigrationInfo
import kotlinx.coroutines.runBlocking
import migration.UserMigrationInfoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import retrofit2.Retrofit
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IsMigrationRequiredTaskTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun theSourceIsAskedOnceAndItsAnswerKeptWithTheFlags() = runBlocking {
        // Counts calls to shouldMigrate. It is the only way the test can see whether the source
        // was consulted again.
        var asked = 0
        val source = object : UserMigrationInfoProvider {
            // Throws if it is ever called, so any path through getUserMigrationInfo would fail the
            // test.
            override suspend fun getUserMigrationInfo(): Result<ReminiError, UserMigrationInfo> = error("not used")
            override suspend fun shouldMigrate(): Result<ReminiError, Boolean> = Result.Success(true).also { asked++ }
        }
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") })
        val api = Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)
        val listener = object : StateListener { override fun onStateChanged(event: UiEvent) {} }
        val repository = MigrationRepositoryImpl(store, source, api, listener, null)

        assertTrue(IsMigrationRequiredTask(repository).run())
        // A new task object over the same repository. The count staying at 1 shows that the second
        // answer comes without asking the source.
        assertTrue(IsMigrationRequiredTask(repository).run())
        assertEquals(1, asked)
        assertEquals(true, store.get(MigrationRepositoryImpl.hasUserMigratedKey))
        // The !! makes the test throw if the flag was never written, so this checks both that the
        // flag exists and that it is false.
        assertFalse(store.get(MigrationRepositoryImpl.isMigrationFlowCompletedKey)!!)
    }
}
