/*
 * Tests LegalViewModel with a single dynamic proxy filling every service-shaped dependency. The
 * proxy records each method name it receives in serviceCalls. Its answers are linked:
 * refreshSketch succeeds and sets termsAccepted, which changes what submitSketch returns
 * afterwards. termsVersions and expiryTime feed the update the view model shows. Route arguments
 * come in through SavedStateHandle, navigation is recorded by RecordingNavigator, and preferences
 * are kept in a temporary file.
 */
package com.dormevan.remini.ui.legal

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.altemex.LegalVersions
import app.altemex.Sketch2ImageService
import app.legal3.LegalUpdate
import app.legal3.onTermsOfServiceAccepted
import app.logging2.CompositeLogger
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.navigation2.RecordingNavigator
import app.raldalor.MainRoute
import app.texttoimage.repositories.PreferencesRepositoryImpl
import base.functional.Result
import com.dormevan.remini.domain.legal.entities.LegalRequirementValue
import java.io.File
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import legaldata.LegalRequirementsRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import preferences.PreferenceDataStore
import wrappers.SketchRepository

/** The legal screen's view model: accepting new terms, and the forced update that cannot be left. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LegalViewModelTest {
    @get:Rule val tmp = TemporaryFolder()

    private val logger = CompositeLogger(emptySet())
    private val navigation = RecordingNavigator()
    /**
     * This is lazy because the temporary folder's root exists only after the rule has run.
     */
    private val preferences by lazy {
        PreferencesRepositoryImpl(PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }), logger)
    }
    private val serviceCalls = mutableListOf<String>()
    private var termsAccepted = false
    /**
     * Any method name not listed below throws UnsupportedOperationException, so an unplanned
     * service call fails the test.
     */
    private val service = Proxy.newProxyInstance(Sketch2ImageService::class.java.classLoader, arrayOf(Sketch2ImageService::class.java)) { _, m, _ ->
        serviceCalls += m.name
        // Paired names such as termsVersions and getTermsVersions get the same answer.
        // submitSketch returns true until refreshSketch has run and false afterwards.
        when (m.name) {
            "refreshSketch" -> Result.Success(Unit).also { termsAccepted = true }
            "submitSketch" -> !termsAccepted
            "hasConsent" -> false
            "termsVersions", "getTermsVersions" -> LegalVersions(old = "1", new = "2")
            "expiryTime", "getExpiryTime" -> LocalDateTime.of(2099, 12, 31, 0, 0)
            else -> throw UnsupportedOperationException(m.name)
        }
    } as Sketch2ImageService

    /**
     * The same proxy fills the first three parameters and is wrapped by both repositories.
     * initialize() runs before the view model is returned.
     */
    private fun viewModel(vararg args: Pair<String, Any>) = LegalViewModel(
        service, service, service, LegalRequirementsRepository(service), SketchRepository(service),
        navigation.navigator, SavedStateHandle(mapOf(*args)), logger, preferences,
    ).apply { initialize() }

    @Test
    fun acceptingNewTermsSendsThemToTheServiceAndGoesOn() {
        // Onboarding is marked complete first, which is the case where accepting leads to
        // MainRoute.Explore.
        runBlocking { preferences.savePreference(PreferencesRepositoryImpl.onboardingCompletedKey, true) }
        val viewModel = viewModel("legal_requirement_value" to LegalRequirementValue.TosChanged)
        // The changed-terms state carries the proxy's expiry time formatted as year-month-day.
        assertEquals(LegalUpdate.TermsOfServiceChanged("2099-12-31"), viewModel.viewState)

        runBlocking { viewModel.onTermsOfServiceAccepted() }

        // Accepting clears the setup section from the back stack, inclusively, on the way to
        // Explore.
        assertEquals(
            "navigateTo" to NavigationCommand.NavigateTo(
                MainRoute.Explore, NavigationOptions(popUpTo = NavigationSection.SetupSection, popUpToInclusive = true),
            ),
            navigation.awaitCall(),
        )
        // Acceptance reaches the service through refreshSketch.
        assertEquals(true, "refreshSketch" in serviceCalls)
    }

    @Test
    fun theForcedUpdateHasNoWayPastIt() {
        // force_update is set together with a terms change, to show it takes over that route
        // argument.
        val viewModel = viewModel("force_update" to true, "legal_requirement_value" to LegalRequirementValue.TosChanged)
        // Idling the main looper lets any posted work run before the state is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(LegalUpdate.TermsOfServiceAccepted, viewModel.viewState)
        assertEquals(emptyList<Any>(), navigation.calls)
        // The proxy was never called at all, so with a forced update no service call is made.
        assertEquals(emptyList<String>(), serviceCalls)
    }
}
