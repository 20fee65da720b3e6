package com.dormevan.theirs.firebasecloudmessaging

import androidx.test.core.app.ApplicationProvider
import com.dormevan.remini.DawnApp
import com.dormevan.remini.DawnAppStartTest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer

/** A new push token from FCM, with the app as AppComponent builds it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class BSFirebaseMessagingServiceTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    @Test
    fun aNewTokenReachesTheSettingsServiceAndAdjust() {
        // The app's start builds the push integration and registers it for the messaging service.
        val app = ApplicationProvider.getApplicationContext<DawnApp>()
        app.appServices

        Robolectric.buildService(BSFirebaseMessagingService::class.java).create().get().onNewToken("tok-1")

        val tokens = synchronized(DawnAppStartTest.server.oracle.notificationTokens) {
            DawnAppStartTest.server.oracle.notificationTokens.map { it[1] }
        }
        assertEquals(listOf("tok-1"), tokens)
        // Adjust (not launched with DawnApp's placeholder app token) keeps the token for its launch.
        val adjust = app.getSharedPreferences("adjust_preferences", 0)
        val deadline = System.currentTimeMillis() + 5_000
        while (adjust.getString("push_token", null) == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("tok-1", adjust.getString("push_token", null))
    }
}
