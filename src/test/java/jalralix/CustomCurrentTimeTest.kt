/*
 * Two JalraLixRepositoryImpl instances over one preferences file stand for the screen and the
 * clock. A time stored through one is exactly what CurrentTimeProvider then returns, and storing
 * null sends the clock back to real time.
 */
package jalralix

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.logging2.CompositeLogger
import component.CurrentTimeProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import java.io.File

/** The custom_current_time screen's save and reset, as the app's clock reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomCurrentTimeTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun storedCustomTimeIsWhatTheClockReadsUntilReset() = runBlocking {
        // TemporaryFolder gives each run a fresh file, so no stored time carries over between
        // runs.
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") })
        // ViewModelCImpl builds the screen's repository and the clock's over the same store.
        val screenRepository = JalraLixRepositoryImpl(store, CompositeLogger(emptySet()))
        val clock = CurrentTimeProvider(JalraLixRepositoryImpl(store, CompositeLogger(emptySet())))

        // 86_400_000 ms is one day past the epoch, far below any real current time. That gap is
        // what lets the later greater-than check tell real time from the stored value.
        screenRepository.storeCustomTime(86_400_000L)
        assertEquals(86_400_000L, clock())

        screenRepository.storeCustomTime(null)
        // A strict greater-than check is enough here, because the real clock can never equal the
        // stored value.
        assertTrue(clock() > 86_400_000L)
    }
}
