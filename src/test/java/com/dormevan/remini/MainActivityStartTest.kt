package com.dormevan.remini

import androidx.test.core.app.ApplicationProvider
import com.dormevan.dawn.ai.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
}
