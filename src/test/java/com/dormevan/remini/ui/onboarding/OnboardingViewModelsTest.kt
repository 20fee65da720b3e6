/*
 * Exercises the two onboarding view models against a recording navigator, a logger that keeps
 * every UiEvent and a preferences repository on a temporary DataStore file. Both get-started paths
 * must navigate to the tutorial with the onboarding section popped, and must store the
 * onboarding-completed flag as true. The legal-link path must emit a browser effect and navigate
 * nowhere. The preferences are created lazily because the temporary folder exists only once the
 * rule has run.
 */
package com.dormevan.remini.ui.onboarding

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.analytics4.UiEvent
import app.config2.ConfigSnapshot
import app.featureflags.FeatureFlagsManager
import app.monetization.domain.ShouldShowPaywallUseCase
import billing.PaywallTrigger
import featureflags.repository.LocalFeatureFlagsRepositoryImpl
import java.lang.reflect.Proxy
import app.listeners.EventListener
import app.logging2.CompositeLogger
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.navigation2.RecordingNavigator
import app.onboarding.getstarted.OnboardingEffect
import app.onboarding.getstarted.getStartedClicked
import app.texttoimage.repositories.PreferencesRepositoryImpl
import base.functional.Result
import com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel
import com.dormevan.remini.ui.onboarding.qualabex.OnboardingQualabexViewModel
import cyderel.ViewAction
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingViewModelsTest {
    @get:Rule val tmp = TemporaryFolder()

    private val events = mutableListOf<UiEvent>()
    /**
     * The listener appends each received UiEvent to events, so a test can compare the full
     * sequence the view model logged.
     */
    private val logger = CompositeLogger(setOf(object : EventListener {
        override fun onEventReceived(event: UiEvent) { events += event }
    }))
    private val navigation = RecordingNavigator()
    /**
     * Lazy because TemporaryFolder creates its root only when the rule runs; reading tmp.root
     * while the test instance is being constructed would throw.
     */
    private val preferences by lazy {
        PreferencesRepositoryImpl(
            PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }),
            logger,
        )
    }

    /**
     * Popping up to the onboarding section inclusively removes onboarding from the back stack, so
     * going back from the tutorial does not return to it.
     */
    private val toTutorial = "navigateTo" to NavigationCommand.NavigateTo(
        NavigationSection.TutorialSection,
        NavigationOptions(popUpTo = NavigationSection.OnboardingSection, popUpToInclusive = true),
    )

    /**
     * False is the default passed for a key that was never written.
     */
    private fun onboardingDone() = runBlocking {
        preferences.loadPreference(PreferencesRepositoryImpl.onboardingCompletedKey, false)
    }

    @Test
    fun getStartedMarksOnboardingDoneAndGoesOnToTheTutorial() {
        val viewModel = OnboardingGetStartedViewModel(navigation.navigator, logger, preferences)
        // getStartedClicked is a suspending extension, so runBlocking lets its navigation and
        // preference write finish before the asserts.
        runBlocking { viewModel.getStartedClicked() }

        // Exactly one navigation call is expected, and it must be the tutorial command.
        assertEquals(listOf(toTutorial), navigation.calls)
        assertEquals(Result.Success(true), onboardingDone())
        assertEquals(listOf<UiEvent>(UiEvent.GetStartedButtonTapped), events)
    }

    @Test
    fun theAvatarsOnboardingAlsoGoesOnToTheTutorial() {
        // This paywall check always answers false, so the avatars onboarding never branches to a
        // paywall.
        val noPaywall = object : ShouldShowPaywallUseCase { override suspend fun shouldShowPaywall(trigger: PaywallTrigger) = false }
        val flags = FeatureFlagsManager(LocalFeatureFlagsRepositoryImpl(preferences.datastore, logger))
        // Every ConfigSnapshot method throws, so the test also fails if the get-started path reads
        // any config.
        val config = Proxy.newProxyInstance(ConfigSnapshot::class.java.classLoader, arrayOf(ConfigSnapshot::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as ConfigSnapshot
        val viewModel = OnboardingQualabexViewModel(navigation.navigator, logger, preferences, noPaywall, flags, config)
        // This call is not suspending, so awaitCall waits for the navigation it starts instead of
        // reading calls right away.
        viewModel.onGetStartedClicked()

        assertEquals(toTutorial, navigation.awaitCall())
        assertEquals(Result.Success(true), onboardingDone())
    }

    @Test
    fun aLegalLinkOpensItsUrlInTheBrowser() {
        val viewModel = OnboardingGetStartedViewModel(navigation.navigator, logger, preferences)
        viewModel.onPrivacyPolicyClicked("https://example.test/pp")

        assertEquals(
            listOf(ViewAction.ActualAction<OnboardingEffect>(OnboardingEffect.OpenUrlInBrowser("https://example.test/pp"))),
            viewModel.actionsLiveData.value,
        )
        // The link is handled only as an effect; no navigation command is issued.
        assertEquals(emptyList<Any>(), navigation.calls)
    }
}
