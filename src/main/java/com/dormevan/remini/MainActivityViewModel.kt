/*
 * Activity-scoped view model that exposes injected navigation, route and screenshot services to
 * MainActivity. It starts in SealedPayload.SingletonPayload and does no work when initialized.
 */
package com.dormevan.remini

import app.di.SealedPayload
import app.listeners.StateListener
import app.navigation2.NavigationRoute
import app.navigation2.Navigator
import navigator.ScreenStateHolder
import app.screenshot.ScreenshotDetector
import app.screenshot.ScreenshotMonitor
import cyderel.StatefulViewModel
import app.logging2.CompositeLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class MainActivityViewModel @Inject constructor(
    val navigationManager: Navigator,
    val screenshotDetector: ScreenshotDetector,
    val screenshotMonitor: ScreenshotMonitor,
    val navigationRouteManager: NavigationRoute,
    val routeMapper: ScreenStateHolder,
    analyticsTracker: CompositeLogger,
) : StatefulViewModel<SealedPayload, Any>(initialState = SealedPayload.SingletonPayload) {

    /**
     * The CompositeLogger is exposed only through the StateListener type, so callers get just that
     * interface.
     */
    val analyticsTracker: StateListener = analyticsTracker
    
    /**
     * Empty, so creating the view model triggers no loading or state change.
     */
    override fun initialize() {}
}
