package com.dormevan.remini

import android.os.Looper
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

/** Issue 12 from the program's start: setup, the terms, onboarding and the tutorial, as a user goes through them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class SetupStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    private fun MainActivity.waitFor(text: String): List<String> {
        val deadline = System.currentTimeMillis() + 30_000
        while (shown().none { text in it } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        return shown()
    }

    /** Taps the element whose text is exactly [label] (a button, not a text that mentions it). */
    private fun MainActivity.tap(label: String) {
        val node = nodes().first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A first start's legal screens: the new terms, then the changed privacy notice. */
    private fun MainActivity.acceptTheLegalTexts() {
        tap(app.getString(R.string.legal_update_tos_acceptance_cta))
        waitFor(app.getString(R.string.legal_update_pp_acceptance_title))
        tap(app.getString(R.string.legal_update_pp_acceptance_cta))
    }

    private fun onboardingDone() = runBlocking {
        (app.generatedComponent() as AppComponent).createSubscriptionRepository()
            .savePreference(PreferencesRepositoryImpl.onboardingCompletedKey, true)
    }

    @Test
    fun acceptingTheLegalTextsGoesOnToOnboardingWhoseButtonOpensTheTutorial() {
        val activity = AppStart.launch()
        val terms = app.getString(R.string.legal_update_tos_acceptance_title)
        assertTrue(activity.waitFor(terms).contains(terms))
        activity.acceptTheLegalTexts()
        assertEquals("onboarding_qualabex", activity.routeWhen { it == "onboarding_qualabex" })
        assertEquals(listOf("terms_of_service", "privacy_notice"), DawnAppStartTest.server.oracle.legalAcceptances.takeLast(2).map { it[1] })

        activity.waitFor("Get your avatars")
        activity.click("Get your avatars")
        assertEquals("tutorial_text2img_tutorial/{from_settings}", activity.routeWhen { it?.startsWith("tutorial") == true })
    }

    @Test
    fun aReturningUserIsNotAskedForTheTermsAgainAndLandsOnExplore() {
        onboardingDone()
        val first = AppStart.launch()
        first.waitFor(app.getString(R.string.legal_update_tos_acceptance_title))
        first.acceptTheLegalTexts()
        assertEquals("explore", first.routeWhen { it == "explore" })
        first.finish()

        val again = AppStart.launch()
        assertEquals("explore", again.routeWhen { it != null && it != "app_setup" })
    }
}

/** Issue 12 from the program's start, offline: the stub server is down from the app's start (DawnApp's own setup fails too). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class SetupOfflineStartTest {

    companion object {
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
        activity.routeWhen { activity.shown().contains(retry) }
        assertTrue(activity.shown().contains(retry))

        DawnAppStartTest.server = StubServer.start(DawnAppStartTest.server.port())
        activity.click(retry)
        assertEquals("legal/{force_update}/{legal_requirement_value}", activity.routeWhen { it != null && it != "app_setup" })
    }
}
