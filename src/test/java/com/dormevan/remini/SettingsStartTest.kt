/*
 * Checks the settings screen of a user past onboarding, reached the way a user gets there:
 * openSettings launches the app, waits for the terms acceptance screen, runs the caller's hook
 * while it shows, accepts the legal texts, then goes from explore to the qualabex tab and taps the
 * icon beside its title. Each test keeps its activity in started so the After method leaves the
 * app. The link rows are checked through the intents the application's shadow records, cleared
 * beforehand so only the tap's intent is read.
 */
package com.dormevan.remini

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.dormevan.dawn.ai.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** From the program's start: settings, opened from the avatars tab, and what its rows do. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class SettingsStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    /** The test's activity, which the user leaves after it. */
    private var started: MainActivity? = null

    /** The user leaves the app after each test (see [leave]). */
    @After
    fun leaveTheApp() {
        // started is null when a test fails before launching, and leave is then skipped.
        started?.leave()
    }

    private fun MainActivity.idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        // Each pass calls pump(50) on this activity; after 60 s of real time it returns without
        // failing.
        while (!done() && System.currentTimeMillis() < deadline) pump(50)
    }

    /** Taps the element whose text is exactly [label], once it is shown. */
    private fun MainActivity.tap(label: String) {
        val target = { nodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        } }
        idleUntil { target() != null }
        // The node's click action is invoked directly, with no touch or hit test.
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A user who went through onboarding accepts the terms and privacy notice, opens the avatars tab and taps the settings icon at its top. */
    private fun openSettings(beforeTheTerms: () -> Unit = {}): MainActivity {
        // Onboarding is marked done before launch, so the first screen waited for is the terms
        // acceptance.
        onboardingDone()
        val activity = AppStart.launch()
        // Assigned right after launch so the After method leaves the app even when a later wait
        // fails.
        started = activity
        activity.waitFor(app.getString(R.string.legal_update_tos_acceptance_title))
        // The hook runs while the terms screen is shown; the premium test subscribes here, before
        // settings are reached.
        beforeTheTerms()
        activity.acceptTheLegalTexts()
        activity.routeWhen { it == "explore" }
        activity.click(app.getString(R.string.navigation_tab_qualabex))
        activity.routeWhen { it == "qualabex" }
        activity.clickBeside("Qualabex")
        assertEquals("settings", activity.routeWhen { it == "settings" })
        return activity
    }

    @Test
    fun aFreeUserGetsTheUpgradeRowWhichOpensThePaywall() {
        val activity = openSettings()
        activity.idleUntil { activity.shown().contains(app.getString(R.string.settings_subscription_title)) }
        // A free user sees the upgrade row and no cancel-subscription row.
        assertFalse(activity.shown().contains(app.getString(R.string.settings_cancel_subscription)))
        activity.tap(app.getString(R.string.settings_subscription_title))
        // Any paywall kind passes: only the prefix is checked.
        assertTrue(activity.routeWhen { it?.startsWith("paywall") == true }!!.startsWith("paywall"))
    }

    @Test
    fun aPremiumUserGetsNoUpgradeRowAndTheSubscriptionLinkNamesTheActiveProduct() {
        val activity = openSettings { subscribe("premium_monthly") }
        val cancel = app.getString(R.string.settings_cancel_subscription)
        val upgrade = app.getString(R.string.settings_subscription_title)
        // Waits for both rows to settle; the assertion's message is the shown list, printed on
        // failure.
        activity.idleUntil { activity.shown().contains(cancel) && !activity.shown().contains(upgrade) }
        assertTrue(activity.shown().toString(), activity.shown().contains(cancel) && !activity.shown().contains(upgrade))

        val started = shadowOf(app)
        // Drops intents started earlier, so the next one read comes from this tap.
        started.clearNextStartedActivities()
        activity.tap(cancel)
        activity.idleUntil { started.peekNextStartedActivity() != null }
        // The link names the subscribed product as sku, together with the app's package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium_monthly&package=" + app.packageName, started.nextStartedActivity.dataString)
    }

    @Test
    fun theLegalSocialAndHelpRowsOpenTheirLinks() {
        val activity = openSettings()
        val started = shadowOf(app)
        started.clearNextStartedActivities()
        // nextStartedActivity consumes each intent, so each following peek waits for the next
        // tap's intent rather than seeing the previous one.
        activity.tap(app.getString(R.string.settings_legal_terms_of_service))
        activity.idleUntil { started.peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.tos_url), started.nextStartedActivity.dataString)
        activity.tap(app.getString(R.string.settings_social_instagram))
        activity.idleUntil { started.peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.instagram_url), started.nextStartedActivity.dataString)
        activity.tap(app.getString(R.string.settings_help_help_center))
        activity.idleUntil { started.peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.help_center_url), started.nextStartedActivity.dataString)
    }

    @Test
    fun contactSupportOpensAnEmailWithTheUsersIds() {
        val activity = openSettings()
        val started = shadowOf(app)
        started.clearNextStartedActivities()
        activity.tap(app.getString(R.string.settings_help_contact_support))
        activity.idleUntil { started.peekNextStartedActivity() != null }
        val email = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must hold the last entry of the stub's setupRequests after the User ID label.
        assertTrue(body, body.contains("User ID: " + DawnAppStartTest.server.oracle.setupRequests.last()))
    }

    @Test
    fun closingSettingsGoesBackToTheAvatarsTab() {
        val activity = openSettings()
        activity.idleUntil { activity.shown().contains(app.getString(R.string.settings_title)) }
        // The close icon is taken as the element beside the settings title; closing returns to the
        // tab that opened settings.
        activity.clickBeside(app.getString(R.string.settings_title))
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
    }
}
