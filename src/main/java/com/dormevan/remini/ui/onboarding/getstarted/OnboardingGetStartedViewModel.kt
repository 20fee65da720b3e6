package com.dormevan.remini.ui.onboarding.getstarted

import app.analytics4.UiEvent
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.onboarding.getstarted.OnboardingEffect
import app.onboarding.getstarted.OnboardingState
import app.texttoimage.repositories.PreferencesRepositoryImpl
import cyderel.StatefulViewModel

/**
 * Get-started onboarding screen. It stays in OnboardingState.Idle and only reports that it was
 * shown.
 */
internal class OnboardingGetStartedViewModel(
    private val navigationManager: Navigator,
    private val eventTracker: CompositeLogger,
    private val preferences: PreferencesRepositoryImpl
) : StatefulViewModel<OnboardingState, OnboardingEffect>(initialState = OnboardingState.Idle) {

    /**
     * Logs the display event once the initial state is set. No state change follows.
     */
    override fun onInitialState() {
        eventTracker.onStateChanged(UiEvent.OnboardingScreenDisplayed)
    }

}
