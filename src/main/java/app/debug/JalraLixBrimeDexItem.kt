/*
 * Debug menu entry that navigates to JalraLixRoute with no navigation options.
 */
package app.debug

import app.navigation2.NavigationCommand
import app.raldalor.NavigationRoute
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.navigation2.Navigator
import brimedex.MenuItem

class JalraLixBrimeDexItem(
    private val executor: Navigator,
) : MenuItem("🕒 Custom Current Time") {
    override fun run() {
        // The launch is in GlobalScope, so run returns at once and no lifecycle cancels the
        // navigation.
        GlobalScope.launch {
            executor.navigateTo(NavigationCommand.NavigateTo(NavigationRoute.JalraLixRoute, null))
        }
    }
}
