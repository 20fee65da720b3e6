/*
 * Checks that a local feature flag persists in one shared preferences file. Each start builds a
 * new repository and a manager over the same DataStore, and the manager is initialised before
 * create reads a value. A value written through the repository shows up in a manager started
 * afterwards, and a reset returns the flag to its default for later starts as well.
 */
package app.featureflags

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.features.FeatureFlagValue
import app.features.NavigationFeature
import app.features.FeatureSetting
import app.logging2.CompositeLogger
import featureflags.repository.LocalFeatureFlagsRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import preferences.PreferenceDataStore
import java.io.File

/** A local flag reads its default, a local override is stored and read back on the next start, reset drops it. */
class FeatureFlagsManagerTest {

    /**
     * A fresh folder per test means the preferences file starts empty, so the flag begins at its
     * default, false.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun localOverrideIsStoredAndReadOnTheNextStartUntilReset() = runBlocking {
        // Built once and shared by every start, so repositories from different starts read and
        // write the same file; DataStore allows only one active instance per file.
        val store = PreferenceDataStore(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) {
                File(folder.root, "flags.preferences_pb")
            },
        )
        // Each call pairs a new repository with a new manager over it, like a new app start.
        fun start() = LocalFeatureFlagsRepositoryImpl(store, CompositeLogger(emptySet()))
            .let { it to FeatureFlagsManager(it) }
        val flag = NavigationFeature.NAVIGATION_REFACTORING
        val (repository, manager) = start()
        manager.initLocalFeatureFlags()
        assertEquals(FeatureFlagValue(false), manager.create(flag))

        // The write goes through the first start's repository, not through a manager; the cast
        // expects NAVIGATION_REFACTORING to carry a local setting.
        repository.setFeatureFlag(flag.setting as FeatureSetting.LocalSetting, FeatureFlagValue(true))
        val restarted = start().second
        restarted.initLocalFeatureFlags()
        assertEquals(FeatureFlagValue(true), restarted.create(flag))

        restarted.resetLocalFeatureFlags()
        assertEquals(FeatureFlagValue(false), restarted.create(flag))
        // A further start shows the reset reached the stored file and not only the restarted
        // manager.
        assertEquals(FeatureFlagValue(false), start().second.apply { initLocalFeatureFlags() }.create(flag))
    }
}
