/*
 * Saves a time through SetJalraLixViewModel and checks two effects. The view model must post a
 * single dismiss action, and a CurrentTimeProvider built over the same preference store must
 * return the saved value.
 */
package app.ui.jalralix

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import com.dormevan.remini.ui.jalralix.SetJalraLixViewModel
import component.CurrentTimeProvider
import cyderel.ViewAction
import jalralix.JalraLixRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import settings.SettingsAdapter
import java.io.File

/** The custom_current_time screen's Save: the time is stored for the clock and the screen is told to restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveCustomTimeTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun savedTimeIsStoredAndDismissesTheScreen() {
        // The store's file lives in the rule's temporary folder, so each test starts from an empty
        // store.
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") })
        // Built as ViewModelCImpl case 16 builds it.
        val clock = CurrentTimeProvider(JalraLixRepositoryImpl(store, CompositeLogger(emptySet())))
        val viewModel = SetJalraLixViewModel(
            clock,
            SettingsAdapter(JalraLixRepositoryImpl(store, CompositeLogger(emptySet()))),
            RecordingNavigator().navigator
        )

        // The save completes asynchronously, so the loop idles the main looper every 10 ms until
        // an action is posted or 5 seconds pass.
        viewModel.saveTime(172_800_000L)
        val end = System.currentTimeMillis() + 5000
        while (viewModel.actionsLiveData.value.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(ViewAction.ActualAction<DialogState>(DialogState.Dismissed)), viewModel.actionsLiveData.value)
        assertEquals(172_800_000L, runBlocking { clock() })
    }
}
