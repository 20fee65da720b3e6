package com.dormevan.remini

import androidx.test.core.app.ApplicationProvider
import app.navigation2.NavigationCommand
import app.navigation2.NavigationSection
import com.dormevan.dawn.ai.R
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer

/** The program's start: DawnApp from the manifest, then the manifest's launcher activity with its main screen. */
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
    fun theLauncherActivityRunsTheSetupAndGoesOnToTheTerms() {
        val activity = AppStart.launch()
        // The graph starts at app_setup; once the settings are downloaded, a first start asks for the terms.
        assertEquals("legal/{force_update}/{legal_requirement_value}", activity.routeWhen { it != null && it != "app_setup" })
    }

    @Test
    fun theBottomBarSwitchesBetweenExploreAndAvatars() {
        val activity = AppStart.launch()
        activity.routeWhen { it != null && it != "app_setup" }
        runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(NavigationSection.ExploreSection)) }
        assertEquals("explore", activity.routeWhen { it == "explore" })

        activity.click(app.getString(R.string.navigation_tab_qualabex))
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        activity.click(app.getString(R.string.navigation_tab_explore))
        assertEquals("explore", activity.routeWhen { it == "explore" })
    }
}
