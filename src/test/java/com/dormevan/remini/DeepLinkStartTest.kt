package com.dormevan.remini

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppComponent
import app.notification.TrainingReminderNotificationFactory
import com.dormevan.dawn.ai.R
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/**
 * From the program's start: intents that reach the running activity. Nothing in the app reads an
 * intent's data or extras or collects MainActivity.intentFlow (see the note), so a notification's
 * tap brings the running activity back on the screen it shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class DeepLinkStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    @Before
    fun testWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @Test
    fun tappingTheTrainingReminderBringsBackTheRunningActivityOnItsScreen() {
        // A returning user (as AppStart.launchReturning), launched through a controller that can deliver new intents.
        onboardingDone()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val activity = controller.get()
        activity.waitFor(app.getString(R.string.legal_update_tos_acceptance_title))
        activity.acceptTheLegalTexts()
        assertEquals("explore", activity.routeWhen { it == "explore" })
        activity.click(app.getString(R.string.navigation_tab_qualabex))
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })

        // The training reminder through the app's own scheduler; its delay met, the worker posts it.
        val reminder = TrainingReminderNotificationFactory(app).createNotificationInfo()
        AppComponent.createSecureStorage(app.generatedComponent() as AppComponent).scheduleNotification(Duration.ofHours(1), reminder)
        val workManager = WorkManager.getInstance(app)
        val work = workManager.getWorkInfosForUniqueWork("dreambooth_notification").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        while (!workManager.getWorkInfoById(work.id).get()!!.state.isFinished) pump(50)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(reminder.id)

        // The tap: its intent (MainActivity, CLEAR_TOP) reaches the running activity, which stays on its screen.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        controller.newIntent(tap)
        assertSame(tap, MainActivity.intentFlow.replayCache.last())
        pump(500)
        assertEquals("qualabex", activity.navigationRouteManager.getRoute())
    }
}
