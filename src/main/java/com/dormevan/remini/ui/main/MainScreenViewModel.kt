package com.dormevan.remini.ui.main

import androidx.lifecycle.viewModelScope
import avatardata.AvatarPackRepositoryImpl
import cyvedex.manager.CyveDexManager
import avatarrepository.AvatarPackRepository
import contentpadding.ContentPaddingManager
import contentpadding.ContentPaddingManagerImpl
import featureflags.FeatureFlagsRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.mainscreen.ui.MainNavigationRoutes
import mainui.MainScreenState
import app.mainscreen.ui.NavigationAction
import mainui.mainNavigationItems
import app.navigation2.Navigator
import navigationbar.ObserveShouldHideBottomNavigationBarUseCase
import navigationbar.SetContentPaddingOverBottomNavigationBarUseCase
import packgeneration.PackGenerationProgressData
import cyderel.StatefulViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl

/**
 * Holds the state of the main screen, including the state of the bottom navigation bar
 * and the sections that are displayed in it.
 */
class MainScreenViewModel(
    private val getShouldHideBottomNavigationBarUseCase: ObserveShouldHideBottomNavigationBarUseCase,
    featureFlags: PreferencesRepositoryImpl,
    private val navigationManager: Navigator,
    private val cyveDexManager: CyveDexManager,
    cyveDexRepository: AvatarPackRepositoryImpl,
    contentPaddingManager: ContentPaddingManagerImpl,
    private val setContentPaddingOverBottomNavigationBarUseCase:
    SetContentPaddingOverBottomNavigationBarUseCase,
) : StatefulViewModel<MainScreenState, NavigationAction>(
    initialState = MainScreenState.Content(
        shouldHideBottomBar = false,
        sections = initialItems,
        packGenerationProgress = PackGenerationProgressData.Idle,
    ),
) {
    // Injected as concrete implementations, kept behind their interfaces.
    private val featureFlags: FeatureFlagsRepository = featureFlags
    private val cyveDexRepository: AvatarPackRepository = cyveDexRepository
    private val contentPaddingManager: ContentPaddingManager = contentPaddingManager

    companion object {
        /**
         * Kept in the companion object because it is passed to the superclass constructor, where
         * instance members cannot be used yet.
         */
        val initialItems: List<MainNavigationRoutes> = mainNavigationItems
    }

    override fun initialize() {
        viewModelScope.launch {
            // Started with launchIn as its own coroutine, so it runs alongside the collect below.
            // Placed after that collect, it would not start until the bottom-bar flow completed.
            cyveDexManager
                .getPackGenerationProgressFlow()
                .onEach { packGenerationProgress ->
                    updateState(viewModelState.copy(packGenerationProgress = packGenerationProgress))
                }
                .launchIn(viewModelScope)

            // collect suspends for as long as the flow emits, so nothing after it in this block
            // would run. Each update copies the current state, so the other collector's field is
            // kept.
            getShouldHideBottomNavigationBarUseCase().collect { shouldHideBottomNavigationBar ->
                updateState(viewModelState.copy(shouldHideBottomBar = shouldHideBottomNavigationBar))
            }
        }
    }

}
