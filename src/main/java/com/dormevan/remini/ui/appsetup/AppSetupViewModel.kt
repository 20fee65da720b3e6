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
    private val eventTracker: StateListener,
    private val navigationManager: Navigator,
    private val preferencesRepository: PreferencesRepositoryImpl,
    private val appSetupStore: AppSetupStore,
    featureFlagsManager: FeatureFlagsManager,
    private val settingsStore: SettingsStore,
    private val remoteConfig: FlagChecker,
) : StatefulViewModel<AppSetupState, Any>(
    initialState = AppSetupState.Initial
) {

    override fun initialize() {
        // The opened event is sent before the setup coroutine is launched, so it is recorded even
        // if setup later fails or is cancelled.
        eventTracker.onStateChanged(UiEvent.AppSetupOpened)
        viewModelScope.launch() {
            runAppSetup(appSetupStore, settingsStore, preferencesRepository, remoteConfig, eventTracker)
        }
    }

    /**
     * A failed read and an unset key both give false, so setup counts as not completed.
     */
    private suspend fun isSetupCompleted(): Boolean {
        return preferencesRepository.loadPreference(
            PreferencesRepositoryImpl.onboardingCompletedKey,
            false
        ).getOrNull() ?: false
    }

    /**
     * Same fallback as isSetupCompleted: an error or a missing value reads as not seen.
     */
    private suspend fun isTutorialSeen(): Boolean {
        return preferencesRepository.loadPreference(
            PreferencesRepositoryImpl.tutorialCompletedKey,
            false
        ).getOrNull() ?: false
    }
}
