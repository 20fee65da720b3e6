/*
 * Debug menu entry that opens the feature flags screen by navigating to FeatureFlagsRoute with no
 * options.
 */
package app.debug

import app.navigation2.NavigationCommand
import app.raldalor.NavigationRoute
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.navigation2.Navigator
import brimedex.MenuItem

class FeatureFlagsBrimeDexItem(
    private val executor: Navigator,
) : MenuItem("⚙️ Feature Flags") {
    override fun run() {
        // GlobalScope is bound to no lifecycle, so nothing cancels this launch.
        GlobalScope.launch {
            executor.navigateTo(NavigationCommand.NavigateTo(NavigationRoute.FeatureFlagsRoute, null))
        }
    }
}
