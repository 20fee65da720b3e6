package com.dormevan.remini

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.analytics4.EntryPoint
import app.navigation2.NavigationCommand
import app.raldalor.ResultRoute
import com.android.billingclient.api.BillingClient
import com.dormevan.remini.notifications.workers.NotificationWorker
import com.dormevan.dawn.ai.R
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/** From the program's start: the AI result's Pro button opens the paywall the settings choose, with the stub billing's products. */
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

    /**
     * The purchases of one start (see the class note). An unpaid answer leaves the soft paywall open with its error
     * toast; the trial switch turns the offer bought into the settings' subscription with its free trial; a paid
     * answer (set by test code) closes the paywall and makes the user premium (the result has no Pro button), with
     * the trial's reminder scheduled. A paywall opened for a premium user is then the credits paywall with the stub
     * billing's price of the settings' consumable, whose unpaid buy leaves it open.
     */
    @Test
    fun unpaidThenPaidPurchaseWithTheTrialThenTheCreditsPaywall() {
        // Robolectric runs no start-up provider: WorkManager (the trial's reminder) gets its test driver instead.
        WorkManagerTestInitHelper.initializeTestWorkManager(AppStart.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        DawnAppStartTest.server.oracle.consumables["com.dormevan.dawn.ai.t3_generate"] = mapOf("trainings" to 1)
        try {
            val activity = paywall()
            activity.clickAnywhere("Continue")
            activity.runUntil { ShadowToast.getTextOfLatestToast() == AppStart.app.getString(R.string.generic_error) }
            assertTrue(activity.navigationRouteManager.getRoute()!!.startsWith("paywall_soft/"))

            assertTrue(activity.shownEverywhere().none { it.startsWith("3 days free, then ") })
            activity.clickAnywhere(AppStart.app.getString(R.string.paywall_checkbox_enable_trial_main_text))
            activity.runUntil { activity.shownEverywhere().any { it.startsWith("3 days free, then ") && price.containsMatchIn(it) } }
            BillingClient.payNextPurchaseForTest = true
            activity.clickAnywhere("Continue")
            activity.routeWhen { it?.startsWith("ai_result/") == true }
            activity.runUntil { "Save" in activity.shownEverywhere() && "Pro" !in activity.shownEverywhere() }
            assertEquals("com.dormevan.dawn.ai.1w_t5_3d", (DawnAppStartTest.server.oracle.purchases.single() as Map<*, *>)["productId"])
            assertEquals(1, WorkManager.getInstance(AppStart.app).getWorkInfosByTag(NotificationWorker::class.java.name).get().size)

            // The screens hide their paywall entries from a premium user (the Pro button is gone; the avatar queue's skip-line
            // card needs a low-priority queue the stub backend never gives), so the test opens it as those entries do.
            runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(ResultRoute.Paywall(EntryPoint.RESULT_SCREEN))) }
            assertEquals("paywall_soft_consumable/{paywall_trigger}", activity.routeWhen { it?.startsWith("paywall_") == true })
            activity.runUntil { activity.shownEverywhere().any { Regex("^\\$\\d+\\.\\d\\d for 1 training$").matches(it) } }
            activity.clickAnywhere("Continue")
            activity.runUntil { AppStart.app.getString(R.string.error_dialog_network_message) in activity.shownEverywhere() }
            assertEquals("paywall_soft_consumable/{paywall_trigger}", activity.navigationRouteManager.getRoute())
            activity.leave()
        } finally {
            DawnAppStartTest.server.oracle.consumables.clear()
            BillingClient.payNextPurchaseForTest = false
        }
    }

    @Test
    fun restoreWithNothingToRestoreClosesThePaywallAndTheUserStaysFree() {
        val activity = paywall()
        activity.clickAnywhere("Restore")
        activity.routeWhen { it?.startsWith("ai_result/") == true }
        activity.runUntil { "Save" in activity.shownEverywhere() && "Pro" in activity.shownEverywhere() }
    }
}
