/*
 * Keeps the main screen state in step with two flows and forwards measured banner heights. The
 * state starts with the bar shown, the fixed section list and Idle progress. initialize then feeds
 * pack generation progress and the hide-bottom-bar flag into it. Each emission copies the current
 * viewModelState with one field replaced, so the two sources never overwrite each other's field.
 */
package com.dormevan.remini.ui.main

import androidx.lifecycle.viewModelScope
import notifications.scheduling.PackNotificationScheduler as AvatarPackRepositoryImpl
import cyvedex.manager.CyveDexManager
import notifications.domain.NotificationScheduler as AvatarPackRepository
import app.notification.TrainingReminderNotificationProvider as ContentPaddingManager
import app.notification.TrainingReminderNotificationFactory as ContentPaddingManagerImpl
import preferences.PreferencesRepository as FeatureFlagsRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.mainscreen.ui.MainNavigationRoutes
import mainui.MainScreenState
import app.mainscreen.ui.NavigationAction
import app.mainscreen.ui.NavigationSection
import app.mainscreen.ui.generatingBannerHeightUpdate
import app.navigation2.Navigator
import state.flows.CounterFlowProvider as ObserveShouldHideBottomNavigationBarUseCase
import ads.AdsConsentProvider as SetContentPaddingOverBottomNavigationBarUseCase
import app.avatars.models.AvatarGenerationState as PackGenerationProgressData
import cyderel.StatefulViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl

/**
 * Holds the state of the main screen, including the state of the bottom navigation bar
 * and the sections that are displayed in it.
 */
class MainScreenViewModel(
    private val getShouldHideBottomNavigationBarUseCase: ObserveShouldHideBottomNavigationBarUseCase,
    featureFlags: PreferencesRepositoryImpl,
    internal val navigationManager: Navigator,
    internal val cyveDexManager: CyveDexManager,
    cyveDexRepository: AvatarPackRepositoryImpl,
    contentPaddingManager: ContentPaddingManagerImpl,
    internal val setContentPaddingOverBottomNavigationBarUseCase:
    SetContentPaddingOverBottomNavigationBarUseCase,
) : StatefulViewModel<MainScreenState, NavigationAction>(
    initialState = MainScreenState(
        shouldHideBottomBar = false,
        sections = initialItems,
        packGenerationProgress = PackGenerationProgressData.Idle,
    ),
) {
    // Injected as concrete implementations, kept behind their interfaces.
    internal val featureFlags: FeatureFlagsRepository = featureFlags
    internal val cyveDexRepository: AvatarPackRepository = cyveDexRepository
    internal val contentPaddingManager: ContentPaddingManager = contentPaddingManager

    companion object {
        @JvmField
        val initialItems: List<NavigationSection> = MainNavigationRoutes.sections
    }

    override fun initialize() {
        viewModelScope.launch {
            // launchIn starts progress collection in its own coroutine and returns at once.
            // Without it, or with the order swapped, the collect below would suspend first and
            // progress would only start after that flow ended.
            cyveDexManager
                .getPackGenerationProgressFlow()
                .onEach { packGenerationProgress ->
                    updateState(viewModelState.copy(packGenerationProgress = packGenerationProgress))
                }
                .launchIn(viewModelScope)

            // collect suspends this coroutine for as long as the flow keeps emitting, and each
            // value is cast to Boolean before it goes into state.
            getShouldHideBottomNavigationBarUseCase.counterFlow.collect { shouldHideBottomNavigationBar ->
                updateState(viewModelState.copy(shouldHideBottomBar = shouldHideBottomNavigationBar as Boolean))
            }
        }
    }

    /**
     * The generating banner measured a new height (in dp): the content over the bottom navigation
     * bar is padded by it.
     */
    fun onGeneratingLoadingBannerNewHeight(height: Float) {
        // Every call launches its own coroutine and none cancels an earlier one, so this code does
        // not order updates from rapid height changes.
        viewModelScope.launch {
            generatingBannerHeightUpdate(height)
        }
    }

}
