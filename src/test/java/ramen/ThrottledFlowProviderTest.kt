/*
 * Drives a RamenConfiguration's app lifecycle observer through resume, pause and resume under
 * Robolectric. Meanwhile it collects the oracle params provider's events and expects only one to
 * pass.
 */
package ramen

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import base.functional.Result
import dagger.Lazy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.UserStatusProvider
import tracking.AnalyticsTracker

/** The settings refresh on coming to the foreground passes at most once per interval (10 minutes when the settings can't be read). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThrottledFlowProviderTest {

    @Test
    fun secondForegroundWithinTheIntervalIsDropped() = runBlocking {
        // The last Lazy throws when read, so the settings can't be read and the fallback interval
        // decides.
        val config = RamenConfiguration(
            ApplicationProvider.getApplicationContext(),
            object : AnalyticsTracker { override fun get() = Unit },
            object : UserStatusProvider { override suspend fun wasInstalledBeforePico() = Result.Success(false) },
            Lazy { throw IllegalStateException("no review flow") },
            Lazy { throw IllegalStateException("no settings yet") },
        )
        val passed = mutableListOf<Unit>()
        // UNDISPATCHED runs the collector to its first suspension at once, so it is subscribed
        // before any lifecycle event arrives.
        val job = launch(start = CoroutineStart.UNDISPATCHED) {
            config.oracleParams.createOracleParamsProvider().events.collect { passed += it }
        }
        val owner = ProcessLifecycleOwner.get()
        for (event in listOf(Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_RESUME)) {
            config.appLifecycleObserver.onStateChanged(owner, event)
            // runBlocking has one thread; yield lets the collector take each event before the next
            // one is sent.
            yield()
        }
        assertEquals(1, passed.size)
        job.cancel()
    }
}
