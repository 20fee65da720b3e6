/*
 * Drives the app-setup screen from a Loading start state: initialize logs a setup-start event and
 * runs doSetup in viewModelScope, and a retry logs its own event, resets to Loading and runs
 * doSetup again. Two helpers read the onboarding and tutorial flags from the preferences
 * repository as plain Booleans.
 */
package com.dormevan.remini.ui.appsetup

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.featureflags.FeatureFlagsManager
import app.listeners.StateListener
import app.navigation2.Navigator
import app.settings.SettingsStore
import app.setup.AppSetupStore
import app.sync2.FlagChecker
import app.texttoimage.repositories.PreferencesRepositoryImpl
import base.functional.getOrNull
import kotlinx.coroutines.launch
import cyderel.StatefulViewModel

class AppSetupViewModel(
    internal val eventTracker: StateListener,
    internal val navigationManager: Navigator,
    internal val preferencesRepository: PreferencesRepositoryImpl,
    internal val appSetupStore: AppSetupStore,
    featureFlagsManager: FeatureFlagsManager,
    internal val settingsStore: SettingsStore,
    internal val remoteConfig: FlagChecker,
) : StatefulViewModel<AppSetupState, Any>(
    initialState = AppSetupState.Loading
) {

    override fun initialize() {
        eventTracker.onStateChanged(UiEvent.AppSetupStarted)
        viewModelScope.launch() {
            doSetup()
        }
    }

    /**
     * Loads the onboarding flag with default false; a failed load, where getOrNull yields null,
     * also ends as false through the elvis.
     */
    internal suspend fun isSetupCompleted(): Boolean {
        return preferencesRepository.loadPreference(
            PreferencesRepositoryImpl.onboardingCompletedKey,
            false
        ).getOrNull() as Boolean? ?: false
    }

    /**
     * Same pattern as isSetupCompleted, for the tutorial flag.
     */
    internal suspend fun isTutorialSeen(): Boolean {
        return preferencesRepository.loadPreference(
            PreferencesRepositoryImpl.tutorialCompletedKey,
            false
        ).getOrNull() as Boolean? ?: false
    }

    fun onRetryClicked() {
        eventTracker.onStateChanged(UiEvent.AppSetupRetried)
        // State returns to Loading before the relaunch, so the screen shows progress while doSetup
        // runs again.
        updateState(AppSetupState.Loading)
        viewModelScope.launch { doSetup() }
    }
}
