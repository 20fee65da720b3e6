/*
 * Debug menu entry that opens LegalRoute with forceUpdate set, launched from GlobalScope so no
 * lifecycle cancels it.
 */
package app.debug

import app.navigation2.NavigationCommand
import app.navigation2.NavigationOptions
import app.navigation2.NavigationSection
import app.raldalor.LegalRoute
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.navigation2.Navigator
import brimedex.MenuItem

class ForceUpdateBrimeDexItem(
    private val executor: Navigator,
) : MenuItem("💪🏼 Force update") {
    override fun run() {
        GlobalScope.launch {
            // The options ask the navigator to pop the back stack up to and including
            // ExploreSection, so that section is not left beneath the forced-update screen.
            executor.navigateTo(
                NavigationCommand.NavigateTo(
                    destination = LegalRoute(forceUpdate = true),
                    options = NavigationOptions(
                        popUpTo = NavigationSection.ExploreSection,
                        popUpToInclusive = true
                    )
                )
            )
        }
    }
}
