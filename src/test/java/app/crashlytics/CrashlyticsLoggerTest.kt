/*
 * Checks that a CompositeLogger holding CrashlyticsLogger passes only the error event on to
 * Crashlytics. A setup-started event and an ErrorOccurred event are logged, then the test polls
 * the app's files folder for the files Crashlytics writes. It expects exactly one, holding the
 * throwable's message as the reason and ReminiError's message among its log lines.
 */
package app.crashlytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics4.UiEvent
import app.error.ReminiError
import app.logging2.CompositeLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashlyticsLoggerTest {
    @Test
    fun onlyErrorEventsReachCrashlytics() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // FirebaseCrashlytics.getInstance needs an initialised FirebaseApp; these options only
        // fill the fields the builder needs.
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("dawn").setApiKey("key").build()
        )
        val logger = CompositeLogger(setOf(CrashlyticsLogger(FirebaseCrashlytics.getInstance())))

        logger.log(UiEvent.AppSetupStarted)
        logger.log(UiEvent.ErrorOccurred(ReminiError(3, ReminiError.Category.SETUP, ReminiError.Domain.IO, IllegalStateException("disk full"))))

        // Crashlytics writes each non-fatal, with the log lines before it, to its session folder.
        var events = emptyList<String>()
        // The files are written in the background, so this polls every 100 ms, up to 300 times
        // (about 30 s), until a file's text ends in "}".
        for (attempt in 1..300) {
            events = context.filesDir.walkTopDown().filter { it.name.startsWith("event") }.map { it.readText() }.toList()
            if (events.any { it.trimEnd().endsWith("}") }) break
            Thread.sleep(100)
        }
        // One file only: AppSetupStarted produced none.
        assertEquals(1, events.size)
        assertTrue(events[0].contains("\"reason\":\"disk full\""))
        assertTrue(events[0].contains("Category: SETUP. Domain: IO. disk full"))
    }
}
