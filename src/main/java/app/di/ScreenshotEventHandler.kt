package app.di

import com.dormevan.remini.domain.screenshot.entities.ScreenshotEvent
import app.analytics4.UiEvent
import com.dormevan.remini.MainActivityViewModel

class ScreenshotEventHandler(private val model: MainActivityViewModel) : (ScreenshotEvent) -> Unit {
    override fun invoke(wrapped: ScreenshotEvent) {
        // Only DefaultChild events are tracked; every other ScreenshotEvent is ignored.
        when (wrapped) {
            is ScreenshotEvent.DefaultChild -> {
                // When there is no current route, the screenshot is not tracked at all.
                model.routeManager.getCurrentRoute()?.let { destinationBase ->
                    val destination =
                        model.routeMapper.map(destinationBase)
                    model.analyticsTracker.trackEvent(
                        UiEvent.ScreenshotTaken(
                            destination = destination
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
