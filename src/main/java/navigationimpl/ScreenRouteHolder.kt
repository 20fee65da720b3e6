/*
 * Keeps the route most recently given to setRoute and returns it from getRoute. Each route is also
 * emitted into a private shared flow that replays one value.
 */
package navigationimpl

import app.navigation2.NavigationRoute
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ScreenRouteHolder : NavigationRoute {
    /**
     * Replay 1 with no extra buffer and DROP_OLDEST keeps only the newest route in the flow.
     */
    private val routeChannel = MutableSharedFlow<String>(1, 0, BufferOverflow.DROP_OLDEST)
    private var currentRoute: String? = null
    
    override fun setRoute(route: String) {
        // With DROP_OLDEST, tryEmit never returns false, so currentRoute is updated on every call.
        if (routeChannel.tryEmit(route)) {
            currentRoute = route
        }
    }
    
    override fun getRoute(): String? = currentRoute
}
