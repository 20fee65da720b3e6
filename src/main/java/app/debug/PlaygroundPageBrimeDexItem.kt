/*
 * Adds a debug menu entry that, when run, opens PlaygroundRoute.Playground through the Navigator
 * in a GlobalScope coroutine, passing null as the command's second argument.
 */
package app.debug

import app.navigation2.NavigationCommand
import app.navigation2.Navigator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.raldalor.PlaygroundRoute
import brimedex.MenuItem

internal class PlaygroundPageBrimeDexItem(
    private val eventLogger: Navigator,
) : MenuItem(
    "\uD83D\uDEA7 Playground page",
) {

    override fun run() {
        // Runs unscoped, so run returns before the page is opened.
        GlobalScope.launch {
            eventLogger.navigateTo(NavigationCommand.NavigateTo(PlaygroundRoute.Playground, null))
        }
    }
}
