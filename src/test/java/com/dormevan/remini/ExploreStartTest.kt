package com.dormevan.remini

import androidx.compose.ui.ExperimentalComposeUiApi
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer

/** Issue 16 from the program's start: the explore page and a pack's detail against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class ExploreStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /**
     * Runs the main looper until [done] holds (or 60 s pass), laying the windows out on each round:
     * Compose lays out again on a draw, which Robolectric never does, so a lazy list would keep the
     * size it had before its content came (none) and compose no items.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            composeRoots().forEach { it.measureAndLayoutForTest() }
            if (done() || System.currentTimeMillis() > end) break
            pump(100)
        }
        assertTrue(done())
    }

    private fun MainActivity.shows(vararg texts: String) = shownEverywhere().let { shown -> texts.all { text -> shown.any { text in it } } }

    /**
     * One start walks the jobs in turn: a second start in the same JVM after the explore page has laid
     * out its packs gets no route (as PaywallStartTest notes after a billing flow).
     */
    @Test
    fun explorePackDetailAndTheNoAvatarBlock() {
        // explore shows the stub's section and packs
        val activity = AppStart.launchReturning()
        until { activity.shows("Popular", "Portrait", "Fantasy", "Cartoon") }

        // a tap on a pack opens its detail with the pack
        activity.clickAnywhere("Try Now")
        assertEquals("pack_detail/{pack_id}", activity.routeWhen { it?.startsWith("pack_detail") == true })
        until { activity.shows("Get This Pack", "50 avatars in the portrait style") }

        // without a trained avatar getting the pack is blocked, pointing to the avatars tab
        activity.clickAnywhere("Get This Pack")
        until { activity.shows("Please create one in the \"My avatars\" section.", "Go to My Avatars") }
        assertTrue(activity.navigationRouteManager.getRoute()!!.startsWith("pack_detail"))

        // "Go to My Avatars" opens the avatars tab
        activity.clickAnywhere("Go to My Avatars")
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
    }
}
