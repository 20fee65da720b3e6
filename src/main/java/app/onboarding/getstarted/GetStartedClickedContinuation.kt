/*
 * Handles a tap on the onboarding Get Started button: it logs the tap, stores that onboarding is
 * finished, then opens the tutorial and removes the onboarding section from the back stack.
 */
package app.onboarding.getstarted

import app.analytics4.UiEvent
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.onboarding.getstarted.OnboardingGetStartedViewModel

suspend fun OnboardingGetStartedViewModel.getStartedClicked() {
    eventTracker.onStateChanged(
        UiEvent.GetStartedButtonTapped
    )
    // Precondition: preferences must be a PreferencesRepositoryImpl, otherwise this cast throws
    // ClassCastException.
    val preferencesRepositoryImpl = preferences as PreferencesRepositoryImpl
    preferencesRepositoryImpl.savePreference(
        PreferencesRepositoryImpl.onboardingCompletedKey, true
    )
    navigationManager.navigateTo(
        NavigationCommand.NavigateTo(
            NavigationSection.TutorialSection,
            NavigationOptions(
                popUpTo = NavigationSection.OnboardingSection, popUpToInclusive = true
            )
        )
    )
}
