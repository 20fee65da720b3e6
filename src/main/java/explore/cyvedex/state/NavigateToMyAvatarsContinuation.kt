/*
 * Dismisses the pack details screen and waits for the network error dismissal. It then navigates
 * to the Qualabex section, with Explore as its start destination.
 */
package explore.cyvedex.state

import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.raldalor.MainRoute
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel

internal suspend fun CyveDexDetailsViewModel.onNavigateToMyAvatarsClicked() {
    sendAction(PackDetailsEvent.ShowDismissed)
    // The call suspends, so navigation runs only after awaitNetworkErrorDismissal returns.
    awaitNetworkErrorDismissal()
    navigator.navigateTo(
        route = NavigationCommand.NavigateToDestination(
            route = NavigationSection.QualabexSection,
            options = NavigationOptions(startDestination = MainRoute.Explore, false, true, true, true),
        ),
    )
}
