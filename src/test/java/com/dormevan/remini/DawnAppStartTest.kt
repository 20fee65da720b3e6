/*
 * Starts the manifest's DawnApp under Robolectric with a Resources shadow that points both base
 * URL strings at a local StubServer, then waits for the app to contact that server. The companion
 * starts the server before any test and stops it afterwards, and the shadow reads the same shared
 * field, so the server must exist before the app reads its URLs.
 */
package com.dormevan.remini

import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import com.dormevan.dawn.ai.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import stubs.StubServer

/** DawnApp from the manifest starts with its real graph: its fields are injected, and the settings and the Install event reach the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class DawnAppStartTest {

    /**
     * The server lives in a shared static field that the shadow reads whenever the app asks for a
     * base URL.
     */
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theAppInjectsItsFieldsAndReachesTheStubServer() {
        val app = ApplicationProvider.getApplicationContext<DawnApp>()
        // Reading a field that was not injected throws.
        listOf(app.appServices, app.brimeDex, app.brimeDexInstaller, app.eventLogger, app.deviceInfoProvider,
            app.appConfiguration, app.firebaseAppCheck, app.bspIdProvider)

        // Copies the recorded events under the server's lock before reading them, then checks
        // whether any batch's "events" list holds an entry of type "Install".
        val install = {
            synchronized(server.events) { server.events.toList() }.flatMap { (it["body"] as Map<*, *>)["events"] as List<*> }
                .any { (it as Map<*, *>)["type"] == "Install" }
        }
        val deadline = System.currentTimeMillis() + 60_000
        // Polls every 50 ms for up to 60 s, stopping once a setup request and an Install event
        // have both arrived.
        while ((server.oracle.setupRequests.isEmpty() || !install()) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(server.oracle.setupRequests.isNotEmpty())
        assertTrue(install())
    }

    /** The app's base URL settings, pointed at this test's stub server (the app reads them from its resources). */
    @Implements(Resources::class)
    class BaseUrls : ShadowResources() {
        @RealObject
        private lateinit var resources: Resources

        /**
         * The two base URL ids return the stub's URL, and every other id goes through the direct
         * reflector so the real lookup runs without re-entering this shadow.
         */
        @Implementation
        protected fun getString(id: Int): String =
            if (id == R.string.oracle_base_url || id == R.string.backend_base_url) server.baseUrl()
            else reflector(ResourcesReflector::class.java, resources).getString(id)
    }

    @ForType(Resources::class)
    interface ResourcesReflector {
        /**
         * Calls the original Resources method instead of the shadowed one.
         */
        @Direct
        fun getString(id: Int): String
    }
}
