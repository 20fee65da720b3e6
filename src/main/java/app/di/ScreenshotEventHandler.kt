/*
 * Reports screenshots to analytics along with the root of the route currently shown. Only the
 * DefaultChild event is tracked, and other screenshot events are ignored.
 */
package app.di

import com.dormevan.remini.domain.screenshot.entities.ScreenshotEvent
import app.analytics4.UiEvent
import com.dormevan.remini.MainActivityViewModel

internal class ScreenshotEventHandler(private val model: MainActivityViewModel) : (ScreenshotEvent) -> Unit {
    override fun invoke(wrapped: ScreenshotEvent) {
        when (wrapped) {
            is ScreenshotEvent.DefaultChild -> {
                // With no current route, nothing is logged, because the event needs a route to
                // report.
                model.navigationRouteManager.getRoute()?.let { destinationBase ->
                    val destination =
                        model.routeMapper.extractRootRoute(destinationBase)
                    model.analyticsTracker.onStateChanged(
                        UiEvent.ScreenshotTaken(
                            currentRoute = destination
                        )
                    )
                }
            }
            else -> {
                // no-op
            }
        }
    }
}
