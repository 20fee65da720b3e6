/*
 * Handles the events emitted during app setup and turns them into screen state, analytics and
 * navigation on the view model. Idle and progress events are ignored. A completed event is tracked
 * and then routed to the legal screen, explore or onboarding, depending on the setup result, the
 * onboarding flag and the legal check. A failed event puts the screen into the error state and
 * tracks the failure. Every navigation pops up to the setup section inclusively, so setup is no
 * longer on the back stack afterwards.
 */
package com.dormevan.remini.ui.appsetup

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.raldalor.LegalRoute
import com.dormevan.remini.domain.legal.entities.LegalRequirementValue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import setup.AppServices
import setup.SetupEvent

class SetupCollector(private val model: AppSetupViewModel) : FlowCollector<SetupEvent> {

    /**
     * The collect call in doSetup invokes this once per event, in emission order.
     */
    override suspend fun emit(value: SetupEvent) {
        when (value) {
            // These events leave the current screen state unchanged.
            SetupEvent.Idle -> {} // NO OP
            is SetupEvent.Progress -> {} // NO OP
            is SetupEvent.Completed -> {
                // Tracking happens before the result is examined, so it is logged for every
                // completed event, including one that requires an update.
                model.eventTracker.onStateChanged(
                    event = UiEvent.AppSetupCompleted
                )
                when (value.result) {
                    // An update-required result goes straight to the legal route with forceUpdate
                    // = true. It skips the onboarding read and the legal requirement check.
                    AppServices.SetupResult.UPDATE_REQUIRED -> {
                        model.navigationManager.navigateTo(
                            NavigationCommand.NavigateTo(
                                destination = LegalRoute(forceUpdate = true),
                                options = NavigationOptions(
                                    popUpTo = NavigationSection.SetupSection,
                                    popUpToInclusive = true
                                )
                            )
                        )
                    }

                    else -> {
                        // This read happens before the legal check, so its value is fixed before
                        // the launched coroutine below uses it.
                        val onboardingCompleted = model.isSetupCompleted()
                        // Fetched as part of the setup, but the navigation only depends on the onboarding
                        val tutorialCompleted = model.isTutorialSeen()
                        // The settings store must implement LegalChecker for this cast to succeed.
                        val legalRequirementValues = (model.settingsStore as LegalChecker).checkForRequirements()
                        when (legalRequirementValues) {
                            // Only NothingChanged lets the user continue into the app. Any other
                            // value is sent to the legal screen.
                            LegalRequirementValue.NothingChanged -> {
                                // The work is launched in viewModelScope, so emit returns without
                                // waiting for it. The coroutine is cancelled if the view model is
                                // cleared.
                                model.viewModelScope.launch {
                                    // The state is set back to Loading before navigating, so an
                                    // earlier Error state is replaced on screen.
                                    model.updateState(AppSetupState.Loading)

                                    model.eventTracker.onStateChanged(
                                        event = UiEvent.AppSetupLoading
                                    )
                                    // onboardingCompleted = true leads to Explore, and false leads
                                    // to Onboarding.
                                    if (onboardingCompleted) {
                                        model.navigationManager.navigateTo(
                                            NavigationCommand.NavigateTo(
                                                destination = NavigationSection.ExploreSection,
                                                options = NavigationOptions(
                                                    popUpTo = NavigationSection.SetupSection,
                                                    popUpToInclusive = true
                                                )
                                            )
                                        )
                                    } else {
                                        model.navigationManager.navigateTo(
                                            NavigationCommand.NavigateTo(
                                                destination = NavigationSection.OnboardingSection,
                                                options = NavigationOptions(
                                                    popUpTo = NavigationSection.SetupSection,
                                                    popUpToInclusive = true
                                                )
                                            )
                                        )
                                    }
                                }
                            }

                            else -> {
                                // The exact requirement value is passed on, so the legal screen
                                // receives whatever the check returned.
                                model.navigationManager.navigateTo(
                                    NavigationCommand.NavigateTo(
                                        destination = LegalRoute(legalRequirementValue = legalRequirementValues),
                                        options = NavigationOptions(
                                            popUpTo = NavigationSection.SetupSection,
                                            popUpToInclusive = true
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }

            is SetupEvent.Failed -> {
                // A false flag is read as having no internet. For example, checkFlag() returning
                // false gives noInternet = true, and the screen shows the no-internet message.
                val noInternet = !model.remoteConfig.checkFlag()
                // Switching to Error shows the retry button, whose tap reaches onRetryClicked
                // through AppSetupScreen.
                model.updateState(AppSetupState.Error(isNetworkError = noInternet))
                // Tracking follows the state update and reports the failure's message.
                model.eventTracker.onStateChanged(
                    event = UiEvent.AppSetupErrored(appSetupError = value.error.message)
                )
            }
        }
    }
}
