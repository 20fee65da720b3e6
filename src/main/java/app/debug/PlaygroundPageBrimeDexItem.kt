package app.debug

import events.Event
import events.EventLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pages.Page
import brimedex.MenuItem

internal class PlaygroundPageBrimeDexItem(
    private val eventLogger: EventLogger,
) : MenuItem(
    "\uD83D\uDEA7 Playground page",
) {

    override fun execute() {
        // Runs unscoped, so execute returns before the page-open event is logged.
        GlobalScope.launch {
            eventLogger.log(Event.OpenPage(Page.Debug.PLAYGROUND, null))
        }
    }
}
