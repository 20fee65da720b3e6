/*
 * Drives the first onboarding screen. Showing it logs an analytics event, the get-started button
 * runs getStartedClicked in viewModelScope, and both legal links emit an OpenUrlInBrowser effect
 * that carries whatever URL the UI passes in.
 */
package com.dormevan.remini.ui.onboarding.getstarted

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.onboarding.getstarted.OnboardingEffect
import app.onboarding.getstarted.OnboardingState
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.onboarding.getstarted.getStartedClicked
import cyderel.StatefulViewModel
import kotlinx.coroutines.launch

class OnboardingGetStartedViewModel(
    val navigationManager: Navigator,
    val eventTracker: CompositeLogger,
    val preferences: PreferencesRepositoryImpl
) : StatefulViewModel<OnboardingState, OnboardingEffect>(initialState = OnboardingState.Idle()) {

    override fun initialize() {
        eventTracker.onStateChanged(UiEvent.OnboardingScreenDisplayed)
    }

    fun onGetStartedClicked() {
        // Launched in viewModelScope, so this work is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch { getStartedClicked() }
    }

    fun onTermsOfServiceClicked(url: String) = sendAction(OnboardingEffect.OpenUrlInBrowser(url))

    fun onPrivacyPolicyClicked(url: String) = sendAction(OnboardingEffect.OpenUrlInBrowser(url))

}
