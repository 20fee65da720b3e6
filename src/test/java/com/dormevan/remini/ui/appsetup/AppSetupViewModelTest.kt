/*
 * Tests where AppSetupViewModel sends the user after setup. It uses real preferences on a
 * temporary data store, plus objects written in the test for the setup store, the legal service
 * and the flag checker. Three fields steer those objects: online, newTerms and update. A test sets
 * them, and any preference keys, before calling viewModel(), which builds the model and calls
 * initialize. Each test then waits for the one recorded navigation and compares it with a
 * navigateTo command that pops the whole setup section.
 */
package com.dormevan.remini.ui.appsetup

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.altemex.Sketch2ImageService
import app.error.ReminiError
import app.featureflags.FeatureFlagsManager
import app.logging2.CompositeLogger
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.navigation2.RecordingNavigator
import app.raldalor.LegalRoute
import app.setup.AppSetupStore
import app.sync2.FlagChecker
import app.texttoimage.repositories.PreferencesRepositoryImpl
import base.functional.Result
import com.dormevan.remini.domain.legal.entities.LegalRequirementValue
import featureflags.repository.LocalFeatureFlagsRepositoryImpl
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import preferences.PreferenceDataStore
import setup.AppServices
import wrappers.SketchRepository

/** Where the app setup goes next, through the real view model and its collector. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppSetupViewModelTest {
    @get:Rule val tmp = TemporaryFolder()

    private val logger = CompositeLogger(emptySet())
    private val navigation = RecordingNavigator()
    /**
     * Lazy, so the temporary folder rule has run before its root is used for the preferences file.
     */
    private val preferences by lazy {
        PreferencesRepositoryImpl(PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }), logger)
    }
    private var online = true
    private var newTerms = false
    private var update = AppServices.SetupResult.SUCCESS

    /**
     * Online returns a success carrying update. Offline returns a network-domain error, which the
     * offline test expects to appear as isNetworkError = true.
     */
    private val setupStore = object : AppSetupStore {
        override suspend fun runSetup(): Result<ReminiError, AppServices.SetupResult> =
            if (online) Result.Success(update)
            else Result.Error(ReminiError(3, ReminiError.Category.SETUP, ReminiError.Domain.NETWORK, IOException("offline")))
    }
    /**
     * The legal service proxy: submitSketch answers newTerms and hasConsent answers false. Any
     * other method throws, so a call beyond these two fails the test.
     */
    private val legal = Proxy.newProxyInstance(Sketch2ImageService::class.java.classLoader, arrayOf(Sketch2ImageService::class.java)) { _, m, _ ->
        when (m.name) { "submitSketch" -> newTerms; "hasConsent" -> false; else -> throw UnsupportedOperationException(m.name) }
    } as Sketch2ImageService

    private fun viewModel() = AppSetupViewModel(
        logger, navigation.navigator, preferences, setupStore,
        FeatureFlagsManager(LocalFeatureFlagsRepositoryImpl(preferences.datastore, logger)),
        SketchRepository(legal), object : FlagChecker { override suspend fun checkFlag() = online },
    ).apply { initialize() }

    /**
     * Sets each given key to true before the view model is built, so its first decision sees them.
     */
    private fun done(vararg keys: androidx.datastore.preferences.core.Preferences.Key<Boolean>) = runBlocking {
        keys.forEach { preferences.savePreference(it, true) }
    }

    /**
     * The expected recorded call is navigateTo with popUpTo on the setup section, inclusive, so
     * the setup section itself is popped too.
     */
    private fun to(destination: app.navigation4.Destination) = "navigateTo" to NavigationCommand.NavigateTo(
        destination, NavigationOptions(popUpTo = NavigationSection.SetupSection, popUpToInclusive = true),
    )

    @Test
    fun anUpdateRequiredBySettingsGoesToTheForcedUpdate() {
        update = AppServices.SetupResult.UPDATE_REQUIRED
        viewModel()
        assertEquals(to(LegalRoute(forceUpdate = true)), navigation.awaitCall())
    }

    @Test
    fun pendingTermsGoToTheLegalScreenWithTheRequirement() {
        // Onboarding is marked done so that only the pending terms decide the route, and newTerms
        // makes submitSketch answer true.
        done(PreferencesRepositoryImpl.onboardingCompletedKey)
        newTerms = true
        viewModel()
        assertEquals(to(LegalRoute(legalRequirementValue = LegalRequirementValue.TosChanged)), navigation.awaitCall())
    }

    @Test
    fun aReturningUserWithOnboardingDoneGoesToExplore() {
        done(PreferencesRepositoryImpl.onboardingCompletedKey)
        viewModel()
        assertEquals(to(NavigationSection.ExploreSection), navigation.awaitCall())
    }

    @Test
    fun aReturningUserWithoutOnboardingGoesToOnboarding() {
        // Only the tutorial key is set, not the onboarding key, and the route is onboarding.
        done(PreferencesRepositoryImpl.tutorialCompletedKey)
        viewModel()
        assertEquals(to(NavigationSection.OnboardingSection), navigation.awaitCall())
    }

    @Test
    fun offlineShowsTheNetworkErrorAndRetryingOnlineGoesOn() {
        online = false
        val viewModel = viewModel()
        // Running the looper lets the error state be set; no navigation is recorded while offline.
        ShadowLooper.idleMainLooper()
        assertEquals(AppSetupState.Error(isNetworkError = true), viewModel.viewState)
        assertEquals(emptyList<Any>(), navigation.calls)

        online = true
        // Retrying runs the setup again with online now true. With no preference keys set, the
        // route is onboarding.
        viewModel.onRetryClicked()
        assertEquals(to(NavigationSection.OnboardingSection), navigation.awaitCall())
    }
}
