package com.dormevan.remini

import androidx.compose.ui.ExperimentalComposeUiApi
import app.di.AppComponent
import app.lantelin.TrainingState
import com.dormevan.dawn.ai.R
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer

/** From the program's start: the explore page and a pack's detail against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
@OptIn(ExperimentalComposeUiApi::class)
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
    /** Each test starts without avatars at the backend (as the secret menu's delete does). */
    @Before
    fun noAvatars() {
        callStubServer("DELETE", "/v1/mobile/secret-menu/users/@me", null)
    }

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
     * out its packs gets no route (as PaywallStartTest notes after a billing flow). The settings sell
     * the packs' consumable and give no pack a day, for free or premium users, so getting one costs it.
     */
    @Test
    fun explorePackDetailAndThePurchasePaths(): Unit = withPackOnSale {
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

        // meanwhile the avatar is trained at the backend; "Go to My Avatars" opens the avatars tab, which reads it
        trainedModel()
        activity.clickAnywhere("Go to My Avatars")
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        val avatar = (AppStart.app.generatedComponent() as AppComponent).sessionController.get()
        until { avatar.scope.value is TrainingState.Completed }

        // a free user with the trained avatar gets the paywall for the pack, and leaves it (Restore, with nothing to restore)
        // (the explore tab comes back with the pack's detail it had open, or the packs to open it from)
        activity.click(AppStart.app.getString(R.string.navigation_tab_explore))
        if (activity.routeWhen { it == "explore" || it?.startsWith("pack_detail") == true } == "explore") packDetail(activity)
        until { activity.shows("Get This Pack") }
        activity.clickAnywhere("Get This Pack")
        assertTrue(activity.routeWhen { it?.startsWith("paywall") == true }!!.startsWith("paywall_soft/"))
        until { activity.shows("Continue", "Restore") }
        activity.clickAnywhere("Restore")
        assertTrue(activity.routeWhen { it?.startsWith("pack_detail") == true }!!.startsWith("pack_detail"))

        // a subscriber (verified by test code) buys the pack's consumable, paid at the stand-in billing;
        // its collection is generated and polled until ready, and the pack shows again
        subscribe("premium_monthly")
        val upgrade = (AppStart.app.generatedComponent() as AppComponent).createDeviceInfo()
        until { runBlocking { upgrade.observeUpgrade().first() } }
        BillingClient.payNextPurchaseForTest = true
        activity.clickAnywhere("Get This Pack")
        until { activity.shows("Creating avatars...", "Notify Me When It's Done") }
        // The stub completes the collection on its second poll, which the app makes after a wait (20 s of the looper's clock).
        until { !activity.shows("Creating avatars...") }
        assertTrue(callStubServer("GET", "/v2/mobile/collections").contains("\"status\":\"completed\""))
        assertTrue(activity.shows("Get This Pack"))
    }

    /** The explore page, then the first pack's detail once its button shows. */
    private fun packDetail(activity: MainActivity): MainActivity {
        until { activity.shows("Portrait", "Try Now") }
        activity.clickAnywhere("Try Now")
        activity.routeWhen { it?.startsWith("pack_detail") == true }
        until { activity.shows("Get This Pack") }
        return activity
    }

    private val limits = listOf("max_daily_free_dreambooth_tag_generations", "max_daily_premium_dreambooth_tag_generations")

    /** Runs [block] with the packs' consumable on sale at the settings service and no pack a day for free or premium users. */
    private fun <T> withPackOnSale(block: () -> T): T {
        val oracle = DawnAppStartTest.server.oracle
        oracle.consumables["avatar_pack_50"] = mapOf("avatars" to 50)
        limits.forEach { oracle.extraSettings[it] = 0 }
        // The app takes them in with its next settings download (as the secret menu's refresh does).
        runBlocking { (AppStart.app.generatedComponent() as AppComponent).provideOracle().downloadSettings(1) }
        try {
            return block()
        } finally {
            oracle.consumables.clear()
            limits.forEach { oracle.extraSettings.remove(it) }
        }
    }

    /** A returning user's avatar model, trained earlier at the backend (its fine-tune task done). */
    private fun trainedModel() {
        val taskId = Regex("\"task_id\"\\s*:\\s*\"([^\"]+)\"").find(callStubServer("POST", "/v1/mobile/tasks/fine-tune", "{\"images\":[]}"))!!.groupValues[1]
        callStubServer("POST", "/v1/mobile/tasks/fine-tune/$taskId/process", "{}")
        repeat(2) { callStubServer("GET", "/v1/mobile/tasks/fine-tune/$taskId", null) }
    }
}
