/*
 * Picks the next destination after the legal check from the value returned by legalStorage. When
 * nothing changed, it goes to Explore or to onboarding. Any other value goes to LegalRoute. All
 * three calls pass the same options, popping up to SetupSection with popUpToInclusive set.
 */
package app.legal3

import android.util.Log
import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.raldalor.LegalRoute
import app.raldalor.MainRoute
import com.dormevan.remini.domain.legal.entities.LegalRequirementValue
import com.dormevan.remini.ui.legal.LegalViewModel

internal suspend inline fun LegalViewModel.navigateAwayFromLegal() {
  Log.e("lalala", legalStorage.checkForRequirements().toString())
  // The value is bound so that the else branch can pass this exact requirement to LegalRoute.
  when (val legalRequirementValue = legalStorage.checkForRequirements()) {
    LegalRequirementValue.NothingChanged -> {
      // nothing has changed, go in main flow
      if (wasOnboardingCompleted()) {
        navigationManager.navigateTo(
          route = NavigationCommand.NavigateTo(
            destination = MainRoute.Explore,
            options = NavigationOptions(
              popUpTo = NavigationSection.SetupSection,
              popUpToInclusive = true,
            ),
          ),
        )
      } // If false, navigate to the onboarding section
      else {
        navigationManager.navigateTo(
          route = NavigationCommand.NavigateTo(
            destination = NavigationSection.OnboardingSection,
            options = NavigationOptions(
              popUpTo = NavigationSection.SetupSection,
              popUpToInclusive = true,
            ),
          ),
        )
      }
    }
    else -> {
      // Any requirement other than NothingChanged, of whatever kind, leads back to the legal
      // screen.
      navigationManager.navigateTo(
        route = NavigationCommand.NavigateTo(
          destination = LegalRoute(
            legalRequirementValue = legalRequirementValue
          ),
          options = NavigationOptions(
            popUpTo = NavigationSection.SetupSection,
            popUpToInclusive = true,
          ),
        ),
      )
    }
  }
}
