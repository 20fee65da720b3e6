/*
 * Checks, under Robolectric, two things a returning user's main activity does at start: its bottom
 * bar moves the route between explore and qualabex, and a new screenshot in the media store is
 * logged as a UiEvent that carries the current route. Both tests share one StubServer per class,
 * stored in DawnAppStartTest.server and stopped after the last test.
 */
package com.dormevan.remini

import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.analytics4.UiEvent
import app.listeners.EventListener
import app.logging2.CompositeLogger
import app.screenshot.ScreenshotRouteTest
import com.dormevan.dawn.ai.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer

/** The program's start: DawnApp from the manifest, then the manifest's launcher activity with its main screen (its setup and legal steps: SetupStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class MainActivityStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    @Test
    fun theBottomBarSwitchesBetweenExploreAndAvatars() {
        val activity = AppStart.launchReturning()

        activity.click(app.getString(R.string.navigation_tab_qualabex))
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        activity.click(app.getString(R.string.navigation_tab_explore))
        assertEquals("explore", activity.routeWhen { it == "explore" })
    }

    /** A screenshot taken while the app shows explore is logged with that route: the activity watches the media store while it is started. */
    @Test
    fun aScreenshotLogsTheCurrentRoute() {
        // Registers the test's Images provider under the media store authority before launch, so
        // the activity's media queries reach the rows in images.list.
        val images = Robolectric.setupContentProvider(ScreenshotRouteTest.Images::class.java, MediaStore.AUTHORITY)
        val activity = AppStart.launchReturning()
        val logged = mutableListOf<UiEvent>()
        val tracker = ViewModelProvider(activity)[MainActivityViewModel::class.java].analyticsTracker
        // Appends a listener to the tracker's private loggerDelegates set by reflection: the set
        // plus the listener is a new set that is written back, so every event the tracker sends
        // afterwards also lands in logged.
        CompositeLogger::class.java.getDeclaredField("loggerDelegates").apply { isAccessible = true }.let {
            it.set(tracker, it.get(tracker) as Set<*> + object : EventListener { override fun onEventReceived(event: UiEvent) { logged.add(event) } })
        }

        images.list.add(arrayOf(1L, "Screenshot_1.png", "Pictures/Screenshots/"))
        // Notifying the images URI is what wakes the activity's observer; adding the row alone
        // tells no observer.
        app.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        pump(100)

        assertEquals(listOf(UiEvent.ScreenshotTaken("explore")), logged.filterIsInstance<UiEvent.ScreenshotTaken>())
    }
}
