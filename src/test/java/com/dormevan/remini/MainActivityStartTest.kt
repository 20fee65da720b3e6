package com.dormevan.remini

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.navigation2.NavigationCommand
import app.navigation2.NavigationSection
import com.dormevan.dawn.ai.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private fun launch(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    }

    /** Runs the main looper until the route the activity records passes [done] (or 20 s pass), and returns it. */
    private fun MainActivity.routeWhen(done: (String?) -> Boolean): String? {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done(navigationRouteManager.getRoute()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return navigationRouteManager.getRoute()
    }

    /** Clicks the screen's element described as [description] (a bottom-bar tab), as a tap does. */
    private fun MainActivity.click(description: String) {
        fun composeRoot(view: View): ViewRootForTest? =
            view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
        val node = composeRoot(window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theLauncherActivityRunsTheSetupAndGoesOnToTheTerms() {
        val activity = launch()
        // The graph starts at app_setup; once the settings are downloaded, a first start asks for the terms.
        assertEquals("legal/{force_update}/{legal_requirement_value}", activity.routeWhen { it != null && it != "app_setup" })
    }

    @Test
    fun theBottomBarSwitchesBetweenExploreAndAvatars() {
        val activity = launch()
        activity.routeWhen { it != null && it != "app_setup" }
        runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(NavigationSection.ExploreSection)) }
        assertEquals("explore", activity.routeWhen { it == "explore" })

        activity.click(app.getString(R.string.navigation_tab_qualabex))
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        activity.click(app.getString(R.string.navigation_tab_explore))
        assertEquals("explore", activity.routeWhen { it == "explore" })
    }
}
