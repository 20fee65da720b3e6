package com.dormevan.remini

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import com.dormevan.dawn.ai.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** Issue 20 from the program's start: the AI result's Pro button opens the paywall the settings choose, with the stub billing's products. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
// A billing flow leaves the next start in this JVM without a route (it never passes app_setup), so the purchase runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PaywallStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /** From the launcher to the paywall of a generated result's Pro button, once its plan's price shows. */
    private fun paywall(): MainActivity {
        val activity = resultOf("a red fox")
        activity.clickAnywhere("Pro")
        assertTrue(activity.routeWhen { it?.startsWith("paywall_") == true }!!.startsWith("paywall_soft/"))
        activity.runUntil { activity.shownEverywhere().any { price.containsMatchIn(it) } }
        return activity
    }

    private val price = Regex("\\d+[.,]\\d\\d")

    /** With the settings' hard kind for the result's trigger, the paywall has no way out: back leaves it open. */
    @Test
    fun hardPaywallStaysOpenOnBack() {
        DawnAppStartTest.server.oracle.extraSettings["onboarding_paywall_kind"] = "hard"
        try {
            val activity = resultOf("a red fox")
            activity.clickAnywhere("Pro")
            assertTrue(activity.routeWhen { it?.startsWith("paywall_") == true }!!.startsWith("paywall_hard/"))
            activity.runUntil { activity.shownEverywhere().any { price.containsMatchIn(it) } }
            repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); pump(500) }
            assertTrue(activity.navigationRouteManager.getRoute()!!.startsWith("paywall_hard/"))
            assertTrue("Continue" in activity.shownEverywhere())
        } finally {
            DawnAppStartTest.server.oracle.extraSettings.remove("onboarding_paywall_kind")
        }
    }

    @Test
    fun termsLinkOpensTheTermsInTheBrowser() {
        val activity = paywall()
        // The link is a tagged span of one text: a tap on its third letter.
        activity.tapAt("Terms of Service") { node ->
            val layout = mutableListOf<TextLayoutResult>()
            node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
            node.boundsInRoot.topLeft + layout.single().getBoundingBox(2).center
        }
        val opened = shadowOf(AppStart.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(AppStart.app.getString(R.string.tos_url), opened.dataString)
    }

    @Test
    fun proButtonOpensTheSoftPaywallWithTheStubBillingsPrice() {
        val activity = paywall()
        assertTrue(listOf("Continue", "Restore", "Terms of Service").all { label -> activity.shownEverywhere().any { label in it } })
    }

    @Test
    fun unpaidPurchaseLeavesThePaywallOpen() {
        val activity = paywall()
        activity.clickAnywhere("Continue")
        // The stand-in answers the purchase cancelled: the paywall stays, ready to buy again.
        Thread.sleep(1000)
        activity.runUntil { activity.shownEverywhere().any { price.containsMatchIn(it) } && "Continue" in activity.shownEverywhere() }
        assertTrue(activity.navigationRouteManager.getRoute()!!.startsWith("paywall_soft/"))
    }

    @Test
    fun restoreWithNothingToRestoreClosesThePaywallAndTheUserStaysFree() {
        val activity = paywall()
        activity.clickAnywhere("Restore")
        activity.routeWhen { it?.startsWith("ai_result/") == true }
        activity.runUntil { "Save" in activity.shownEverywhere() && "Pro" in activity.shownEverywhere() }
    }
}
