/*
 * Debug menu entry that navigates to MainRoute.Explore with no options, launched in GlobalScope so
 * it is not tied to any lifecycle.
 */
package app.debug

import app.navigation2.NavigationCommand
import app.raldalor.MainRoute
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.navigation2.Navigator
import brimedex.MenuItem

class HomePageBrimeDexItem(
    private val executor: Navigator,
) : MenuItem("🏠 Home page") {
    override fun run() {
        GlobalScope.launch {
            executor.navigateTo(NavigationCommand.NavigateTo(MainRoute.Explore, null))
        }
    }
}
