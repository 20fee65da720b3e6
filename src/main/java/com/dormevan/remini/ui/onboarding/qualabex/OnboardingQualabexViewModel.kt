package com.dormevan.remini.ui.onboarding.qualabex

import app.analytics4.UiEvent
import app.browser.BrowserAction
import app.browser.BrowserState
import app.config.AppConfig
import app.featureflags.FeatureFlagsManager
import app.logging2.CompositeLogger
import app.monetization.impl.ShouldShowPaywallUseCase
import app.navigation2.Navigator
import app.texttoimage.repositories.PreferencesRepositoryImpl
import cyderel.StatefulViewModel

/**
 * Starts and stays in BrowserState.Idle. On start it only reports that it was displayed.
 */
internal class OnboardingQualabexViewModel(
    private val navigationManager: Navigator,
    private val eventTracker: CompositeLogger,
    private val preferences: PreferencesRepositoryImpl,
    private val userRepository: ShouldShowPaywallUseCase,
    featureFlagsManager: FeatureFlagsManager,
    private val config: AppConfig,
) : StatefulViewModel<BrowserState, BrowserAction>(initialState = BrowserState.Idle) {
    /**
     * Sends the same OnboardingScreenDisplayed event as the get-started screen, so the event alone
     * does not tell the two screens apart.
     */
    override fun onInitialState() {
        eventTracker.onStateChanged(UiEvent.OnboardingScreenDisplayed)
    }
}
