/*
 * Drives the app from its launch through setup in Robolectric against a stub server. There is one
 * test class per server condition: running normally, stopped, requiring a newer build, and
 * carrying an extra settings flag. Each class's companion puts its own server into the shared
 * DawnAppStartTest.server field before any test and stops it after, with DawnAppStartTest.BaseUrls
 * installed as a shadow. Tests launch MainActivity and wait on the navigation route or on the
 * shown texts through helpers such as routeWhen, waitFor and shown. They then assert the route
 * reached, the texts on screen, or what the server recorded.
 */
package com.dormevan.remini

import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.dawn.ai.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** From the program's start: setup, the terms, onboarding and the tutorial, as a user goes through them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class SetupStartTest {

    companion object {
        /**
         * The server is started with 0 for its port, and the port actually used can be read back
         * with port(), as the offline class does. It is put into the shared field before any test
         * launches the app, because the app's start contacts it.
         */
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        /**
         * Stops this class's server after its tests; the next class's BeforeClass puts a new
         * server into the same shared field.
         */
        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /**
     * The test application, cast to DawnApp. Here it serves to read string resources, so the
     * assertions compare the same texts the screens show.
     */
    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    /**
     * Measures and lays out the compose content as a drawn frame does: Compose measures a changed
     * screen in its draw pass, which the looper alone never runs here, and a lazy row composes its
     * items only when measured.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun MainActivity.measureAndLayout() {
        // Runs measureAndLayoutForTest on every compose root the activity holds. pump(50) then
        // lets the work queued by that pass run before the caller reads the screen.
        composeRoots().forEach { it.measureAndLayoutForTest() }
        pump(50)
    }

    @Test
    fun acceptingTheLegalTextsGoesOnToOnboardingWhoseButtonOpensTheTutorial() {
        val activity = AppStart.launch()
        val terms = app.getString(R.string.legal_update_tos_acceptance_title)
        // The first launch must show the terms title. waitFor returns the shown texts, so the same
        // call both waits and feeds the assertion.
        assertTrue(activity.waitFor(terms).contains(terms))
        activity.acceptTheLegalTexts()
        assertEquals("onboarding_qualabex", activity.routeWhen { it == "onboarding_qualabex" })
        // Reads the last two legal acceptances the stub server recorded and takes element 1 of
        // each. They must be the terms and then the privacy notice, in that order, so an extra or
        // reordered acceptance fails the test.
        assertEquals(listOf("terms_of_service", "privacy_notice"), DawnAppStartTest.server.oracle.legalAcceptances.takeLast(2).map { it[1] })

        activity.waitFor("Get your avatars")
        activity.click("Get your avatars")
        // The tutorial route is matched by its prefix and then compared whole, so the argument
        // template {from_settings} is part of the expected value.
        assertEquals("tutorial_text2img_tutorial/{from_settings}", activity.routeWhen { it?.startsWith("tutorial") == true })
        val options = listOf("Robot", "Monkey", "Astronaut", "On a spaghetti plate", "Wearing a hat", "Riding a bike", "Hand-drawn", "3D Render", "Digital Art")
        activity.waitFor("Who?")
        // Without this measure pass, the options further along the tutorial's rows would not be
        // composed, and the containsAll below would fail.
        activity.measureAndLayout()
        // The assertion's message is the whole shown list, so a failure prints what was on screen.
        assertTrue(activity.shown().toString(), activity.shown().containsAll(options))
    }

    @Test
    fun aReturningUserIsNotAskedForTheTermsAgainAndLandsOnExplore() {
        // Unlike the first test, onboardingDone() runs before launch, and accepting the terms then
        // leads to explore instead of the onboarding route.
        onboardingDone()
        val first = AppStart.launch()
        first.waitFor(app.getString(R.string.legal_update_tos_acceptance_title))
        first.acceptTheLegalTexts()
        assertEquals("explore", first.routeWhen { it == "explore" })
        first.finish()

        // A second launch in the same test must reach explore as its first route past app_setup,
        // with no terms screen, so the acceptance from the first launch carries over.
        val again = AppStart.launch()
        assertEquals("explore", again.routeWhen { it != null && it != "app_setup" })
    }
}

/** From the program's start, offline: the stub server is down from the app's start (DawnApp's own setup fails too). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class SetupOfflineStartTest {

    companion object {
        /**
         * The server is started and stopped at once: its port is known, but nothing answers on it
         * when the app starts.
         */
        @BeforeClass @JvmStatic
        fun stoppedServer() { DawnAppStartTest.server = StubServer.start(0).apply { stop() } }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    @Test
    fun offlineSetupShowsTheRetryAndARetryOnlineGoesOn() {
        val activity = AppStart.launch()
        val retry = app.getString(R.string.app_setup_error_message_retry)
        // routeWhen is used here only as a wait, since its predicate ignores the route and watches
        // for the retry text. The assertion after it fails if that wait ran out.
        activity.routeWhen { activity.shown().contains(retry) }
        assertTrue(activity.shown().contains(retry))

        // A new server on the stopped server's port makes the same address answer again, so the
        // retry reaches it. Storing it in the shared field means AfterClass stops this server.
        DawnAppStartTest.server = StubServer.start(DawnAppStartTest.server.port())
        activity.click(retry)
        // After a successful retry, the first route past app_setup is the legal screen's route
        // template.
        assertEquals("legal/{force_update}/{legal_requirement_value}", activity.routeWhen { it != null && it != "app_setup" })
    }
}

/** From the program's start: the settings require a newer app than this one (the stub's requiredBuildVersion). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class SetupForcedUpdateStartTest {

    companion object {
        /**
         * The required version is set on the stub before any launch, so the very first settings
         * the app gets already ask for it.
         */
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0).apply { oracle.requiredBuildVersion = "999.0.0" } }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    @Test
    fun aRequiredUpdateShowsOnlyTheForcedUpdateWhoseButtonOpensTheStore() {
        val activity = AppStart.launch()
        assertEquals("legal/{force_update}/{legal_requirement_value}", activity.routeWhen { it != null && it != "app_setup" })
        val store = app.getString(R.string.legal_update_force_update_go_to_play_store)
        assertTrue(activity.waitFor(store).containsAll(listOf(app.getString(R.string.legal_update_force_update_title), store)))

        // Clearing the intents started earlier makes nextStartedActivity return the one the tap
        // starts, not one left over from the launch.
        shadowOf(app).clearNextStartedActivities()
        // Uses tap rather than click, then pumps so the intent gets started before it is read.
        activity.tap(store)
        pump(200)
        // The started intent's data must be the store details page for this app's package, and the
        // route must still be the forced-update route after the tap.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, shadowOf(app).nextStartedActivity.dataString)
        assertEquals("legal/{force_update}/{legal_requirement_value}", activity.navigationRouteManager.getRoute())
    }
}

/** From the program's start: a flag the settings service sets reaches the app's own settings provider. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class SettingsFlagStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // The extra flag is put into the stub's settings before launch, so the app's first
            // settings already carry it.
            DawnAppStartTest.server = StubServer.start(0).apply { oracle.extraSettings["choice_paywall_second_step_checkbox_checked"] = true }
        }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    @Test
    fun aFlagSetInTheServersSettingsReachesTheAppsSettingsProvider() {
        // Waiting for any route past app_setup ensures the setup has run before the settings
        // provider is read.
        AppStart.launch().routeWhen { it != null && it != "app_setup" }
        // The provider is taken from the app's own generated component, and the assertion holds
        // only when enabled is true there.
        assertTrue((AppStart.app.generatedComponent() as AppComponent).userSettings.get().enabled)
    }
}
