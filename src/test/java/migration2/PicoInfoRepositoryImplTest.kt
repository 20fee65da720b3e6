/*
 * Puts a "flutter.guide" entry in the legacy Flutter preferences, then asks PicoInfoRepositoryImpl
 * whether the app was installed before Pico. It then wipes the legacy preferences and asks again.
 * Both answers are true, which shows the first answer was kept and not derived again from the
 * legacy data.
 */
package migration2

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import base.functional.Result
import kotlinx.coroutines.runBlocking
import migration.AndroidContextProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PicoInfoRepositoryImplTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun theOldUserAnswerComesFromTheLegacyDataOnceAndIsKept() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val legacy = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the repository's first read sees the entry.
        legacy.edit().putString("flutter.guide", "seen").commit()
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") })
        val repository = PicoInfoRepositoryImpl(store, AndroidContextProvider(app))

        assertEquals(Result.Success(true), repository.wasInstalledBeforePico())
        // Removes every legacy entry. Without this wipe, the second call could not tell a kept
        // answer from a fresh read of the old data.
        legacy.edit().clear().commit()
        assertEquals(Result.Success(true), repository.wasInstalledBeforePico())
    }
}
