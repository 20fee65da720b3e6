/*
 * Runs RamenImpl's setup against the stub server with a real test oracle. Setup downloads the
 * settings, its result follows the build versions they carry, and setupStatus must hold the same
 * value that setup returned. Collaborators that setup does not touch are proxies that throw, and a
 * second test checks that cancelling one setup does not block the next.
 */
package com.dormevan.ramen

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.startup.TheirsService
import app.debug.DelegatingDebugLogger
import app.experiments2.ExperimentSegmentReceivedManager
import app.experiments2.ExperimentsStoreHolder
import app.oracle2.ReviewAction
import cache.CacheProvider
import com.dormevan.oracle.testOracle
import dispatchers.DefaultDispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import network.Network
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pico2.EventSink
import setup.AppComponent
import setup.AppServices
import setup.AppServices.SetupResult
import sql.SqlUtil
import storage.Storage
import stubs.StubServer
import stubs.settingsPointingAt
import java.lang.reflect.Proxy

/** RamenImpl's setup through its real steps on the stub server: settings downloaded, then the update decision. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RamenImplTest {

    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each test's server is stopped after the test, since every test instance starts its own.
     */
    @After
    fun stop() = server.stop()

    /**
     * Each call builds a fresh oracle and RamenImpl, so every setupResult() runs the full setup
     * again against the stub's current versions.
     */
    private fun ramen() = testOracle(context).let { oracle ->
        RamenImpl(
            app, Component(), DefaultDispatchers, DelegatingDebugLogger {}, unused(), oracle, unused(),
            object : TheirsService { override fun start() {}; override fun getProvider() = null },
            unused(), unused(), null, unused(), object : EventSink { override fun trackEvent(event: com.dormevan.pico.domain.entities.PicoEvent) {} },
            ExperimentSegmentReceivedManager(ExperimentsStoreHolder(app), oracle.safeSetup.filterNotNull().map { it.settings }) {},
        )
    }

    private fun setupResult(): SetupResult = runBlocking {
        val ramen = ramen()
        val loaded = (ramen.setup() as base.functional.Result.Success).value
        assertEquals(loaded, ramen.setupStatus.value)
        loaded.result
    }

    @Test
    fun settingsDownloadedDecideTheUpdateFromTheirVersions() {
        assertEquals(SetupResult.SUCCESS, setupResult())
        // Raising the stub's suggested version to 999 turns the result into UPDATE_SUGGESTED.
        // Raising the required one as well gives UPDATE_REQUIRED, so required wins when both are
        // set.
        server.oracle.suggestedBuildVersion = "999"
        assertEquals(SetupResult.UPDATE_SUGGESTED, setupResult())
        server.oracle.requiredBuildVersion = "999"
        assertEquals(SetupResult.UPDATE_REQUIRED, setupResult())
    }

    /** A setup cancelled during its download leaves no attempt behind for the next call to wait on. */
    @Test
    fun aSetupCancelledMidwayLetsTheNextOneRun() = runBlocking {
        val ramen = ramen()
        // A 1 ms timeout cancels the first setup while it is still running, so the call yields
        // null.
        assertEquals(null, withTimeoutOrNull(1) { ramen.setup() })
        assertEquals(SetupResult.SUCCESS, (withTimeout(30_000) { ramen.setup() } as base.functional.Result.Success).value.result)
    }

    /** The setup options the app uses, with setup called by the test instead of from init. */
    private class Component : AppComponent() {
        /**
         * callSetupFromInit = false leaves the start of setup to the test.
         */
        override val setupOptions = AppServices.SetupOptions(callSetupFromInit = false)
        override val diskCache = CacheProvider()
        override val analytics = object : AppComponent.PackageValueSupplier { override fun invoke() = "test" }
        override val clock = SqlUtil()
        override val network = Network()
        override val storage = Storage()
        override val tracker = object : AppComponent.ReviewTrackerProvider {
            override fun invoke(triggerType: app.oracle2.TriggerType?) = ReviewAction.DO_NOTHING
        }
        override fun shutdown() = Unit
    }

    /** A collaborator RamenImpl's setup never calls. */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T
}
