/*
 * Renders LegalScreen on a view model opened in forced-update mode, and checks that only the store
 * link leads anywhere. The view model gets a service proxy that throws on any call, a recording
 * navigator and real preferences over a temp file. The saved-state flag force_update is what
 * initialize reads. After the only clickable node is clicked, the test reads the started intent,
 * then checks the view state and that no navigation happened.
 */
package app.legal3

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.altemex.Sketch2ImageService
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.legal.LegalViewModel
import java.io.File
import java.lang.reflect.Proxy
import legaldata.LegalRequirementsRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import wrappers.SketchRepository

/** The legal screen in the forced update: one button, to the store page, and no way past it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalScreenTest {
    /**
     * A plain ComponentActivity hosts the content and supplies the package name for the store
     * link.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun theForcedUpdateDialogOnlyLeadsToThePlayStore() {
        val logger = CompositeLogger(emptySet())
        val navigation = RecordingNavigator()
        // The forced update asks the legal service nothing.
        val service = Proxy.newProxyInstance(Sketch2ImageService::class.java.classLoader, arrayOf(Sketch2ImageService::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as Sketch2ImageService
        val preferences = PreferencesRepositoryImpl(PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }), logger)
        // One proxy fills all three service parameters and backs both repositories.
        val viewModel = LegalViewModel(
            service, service, service, LegalRequirementsRepository(service), SketchRepository(service),
            navigation.navigator, SavedStateHandle(mapOf("force_update" to true)), logger, preferences,
        ).apply { initialize() }

        rule.setContent { LegalScreen(viewModel) }
        rule.onNodeWithText("Update required").assertExists()
        // Exactly one node on the screen can be clicked.
        rule.onAllNodes(hasClickAction()).assertCountEquals(1)
        // The button is scrolled into view first, since the click needs it displayed.
        rule.onNodeWithText("Go to Play Store").performScrollTo().performClick()
        rule.waitForIdle()

        val activity = rule.activity
        // Robolectric records started activities instead of launching them; the intent's data must
        // be the store details URL for this package.
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(LegalUpdate.TermsOfServiceAccepted, viewModel.viewState)
        // The recording navigator saw no call at all, not even setBottomBarVisible.
        assertEquals(emptyList<Any>(), navigation.calls)
    }
}
