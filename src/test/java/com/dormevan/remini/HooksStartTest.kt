package com.dormevan.remini

import android.os.Looper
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** From the program's start: a navigation to a paywall shows the paywall the server's settings choose. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class HooksStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            DawnAppStartTest.server = StubServer.start(0)
            // Set before the app starts (its settings are fetched once, when DawnApp is created). The settings
            // page opens its paywall from the standard location, whose kind is this setting.
            DawnAppStartTest.server.oracle.extraSettings["onboarding_paywall_kind"] = "hard"
        }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    /** Taps the element whose text is exactly [label], once it is shown. */
    private fun MainActivity.tap(label: String) {
        val target = { nodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        } }
        val deadline = System.currentTimeMillis() + 60_000
        while (target() == null && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theServersHardSettingMakesTheUpgradeRowOpenTheHardPaywall() {
        // A returning user, past the first-start screens (as MainActivityStartTest): the avatars tab, then its settings icon.
        val activity = AppStart.launchReturning()
        activity.click(app.getString(R.string.navigation_tab_qualabex))
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        // The settings icon: beside the tab's title in its top bar.
        activity.clickBeside("Qualabex")
        assertEquals("settings", activity.routeWhen { it == "settings" })

        activity.tap(app.getString(R.string.settings_subscription_title))
        assertEquals("paywall_hard/{paywall_trigger}", activity.routeWhen { it?.startsWith("paywall") == true })
    }

    @Test
    fun theSurveyOpenedOnItsRouteShowsItsAlertAndNotNowClosesIt() {
        val activity = AppStart.launchReturning()
        // Nothing in the app navigates to the survey (see the note), so the test opens its route.
        val survey = object : app.navigation4.RouteScreen<Unit>() {
            override val route = "inapp_survey_route"
            override val path = "inapp_survey_route"
        }
        runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(survey)) }
        assertEquals("inapp_survey_route", activity.routeWhen { it == "inapp_survey_route" })

        // The survey draws in its own dialog window: its alert, then "Not now" through the real navigator.
        val notNow = app.getString(R.string.in_app_survey_not_now_button)
        fun root(view: android.view.View): androidx.compose.ui.platform.ViewRootForTest? =
            view as? androidx.compose.ui.platform.ViewRootForTest ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun dialogNodes() = org.robolectric.shadows.ShadowDialog.getShownDialogs().flatMap { dialog ->
            dialog.window?.decorView?.let { root(it) }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()
        }.filter {
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == notNow } && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        val deadline = System.currentTimeMillis() + 60_000
        while (dialogNodes().isEmpty() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        dialogNodes().first().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("explore", activity.routeWhen { it == "explore" })
    }
}
