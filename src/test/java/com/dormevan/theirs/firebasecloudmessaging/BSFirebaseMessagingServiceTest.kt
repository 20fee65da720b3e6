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
    fun aNewTokenReachesTheSettingsService() {
        // The app's start builds the push integration and registers it for the messaging service.
        ApplicationProvider.getApplicationContext<DawnApp>().appServices

        Robolectric.buildService(BSFirebaseMessagingService::class.java).create().get().onNewToken("tok-1")

        val tokens = synchronized(DawnAppStartTest.server.oracle.notificationTokens) {
            DawnAppStartTest.server.oracle.notificationTokens.map { it[1] }
        }
        assertEquals(listOf("tok-1"), tokens)
    }
}
