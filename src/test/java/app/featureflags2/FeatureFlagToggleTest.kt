/*
 * Checks the feature-flag switch end to end. A FeatureFlagToggleAction built with the flag's
 * current value hands its callback the flipped value. Writing that value through the manager's
 * repository makes the next create return it.
 */
package app.featureflags2

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.featureflags.FeatureFlagsManager
import app.features.FeatureFlagValue
import app.features.FeatureSetting
import app.features.NavigationFeature
import app.logging2.CompositeLogger
import featureflags.repository.LocalFeatureFlagsRepositoryImpl
import kotlinx.coroutines.runBlocking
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
@Config(application = Application::class)
class FeatureFlagToggleTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun toggledFlagIsStoredAndReadBackFlipped() = runBlocking {
        // The file sits in a fresh temp folder, so each run starts from the flag's default.
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") })
        val manager = FeatureFlagsManager(LocalFeatureFlagsRepositoryImpl(store, CompositeLogger(emptySet())))
        manager.initLocalFeatureFlags()
        val flag = NavigationFeature.NAVIGATION_REFACTORING
        val before = manager.create(flag)
        // The callback sets this; if the action never calls it, the !! below throws and the test
        // fails.
        var proposed: FeatureFlagValue? = null

        // The switch's click handler proposes the flipped value; saving writes it as saveClicked does.
        FeatureFlagToggleAction({ _, value -> proposed = value }, flag, before).invoke()
        manager.localFeatureFlagsRepository.setFeatureFlag(flag.setting as FeatureSetting.LocalSetting, proposed!!)

        // Comparing against the flipped before value, not a fixed one, keeps the test valid
        // whatever the flag's default is.
        assertEquals(FeatureFlagValue(!before.isEnabled), manager.create(flag))
    }
}
