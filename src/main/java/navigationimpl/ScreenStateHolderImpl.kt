/*
 * Returns a route's first slash-separated segment: "home/42" gives "home".
 */
package navigationimpl

import navigator.ScreenStateHolder

class ScreenStateHolderImpl : ScreenStateHolder {
    override fun extractRootRoute(route: String): String {
        return route.split("/")[0]
    }
}
