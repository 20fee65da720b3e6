/*
 * Backs a second onboarding screen using a BrowserState/BrowserAction pair. Showing the screen is
 * logged, and the legal links become OpenUrlInBrowser actions. The get-started button logs a tap,
 * stores the onboarding-completed flag and then moves to the tutorial section.
 */
package com.dormevan.remini.ui.onboarding.qualabex

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.browser.BrowserAction
import app.browser.BrowserState
import app.config2.ConfigSnapshot as AppConfig
import app.featureflags.FeatureFlagsManager
import app.logging2.CompositeLogger
import app.monetization.domain.ShouldShowPaywallUseCase
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.navigation2.Navigator
import app.texttoimage.repositories.PreferencesRepositoryImpl
import cyderel.StatefulViewModel
import kotlinx.coroutines.launch

class OnboardingQualabexViewModel(
    val navigationManager: Navigator,
    val eventTracker: CompositeLogger,
    val preferences: PreferencesRepositoryImpl,
    private val userRepository: ShouldShowPaywallUseCase,
    featureFlagsManager: FeatureFlagsManager,
    private val config: AppConfig,
) : StatefulViewModel<BrowserState, BrowserAction>(initialState = BrowserState.Idle) {
    override fun initialize() {
        // Logs the same display event as the get-started screen, once per initialize call.
        eventTracker.onStateChanged(UiEvent.OnboardingScreenDisplayed)
    }

    /**
     * Like the get-started screen: onboarding is marked done and the tutorial replaces the
     * onboarding section on the back stack.
     */
    fun onGetStartedClicked() {
        // The three steps run in order inside one coroutine. Navigation starts only after
        // savePreference returns, and if an earlier step throws, the tutorial never opens.
        viewModelScope.launch {
            eventTracker.onStateChanged(UiEvent.DreamboothGetYourAvatarsButtonTapped)
            preferences.savePreference(PreferencesRepositoryImpl.onboardingCompletedKey, true)
            navigationManager.navigateTo(
                NavigationCommand.NavigateTo(
                    NavigationSection.TutorialSection,
                    NavigationOptions(popUpTo = NavigationSection.OnboardingSection, popUpToInclusive = true)
                )
            )
        }
    }

    /**
     * Terms and privacy emit the same action type, so only the caller's URL tells them apart.
     */
    fun onTermsOfServiceClicked(url: String) = sendAction(BrowserAction.OpenUrlInBrowser(url))

    fun onPrivacyPolicyClicked(url: String) = sendAction(BrowserAction.OpenUrlInBrowser(url))
}
