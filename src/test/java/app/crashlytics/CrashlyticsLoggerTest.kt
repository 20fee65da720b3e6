package app.crashlytics

import app.analytics4.UiEvent
import app.error.ReminiError
import app.logging2.CompositeLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Test

class CrashlyticsLoggerTest {
    @Test
    fun onlyErrorEventsReachCrashlytics() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val logger = CompositeLogger(setOf(CrashlyticsLogger(crashlytics)))
        val failure = IllegalStateException("disk full")

        logger.log(UiEvent.AppSetupStarted)
        logger.log(UiEvent.ErrorOccurred(ReminiError(3, ReminiError.Category.SETUP, ReminiError.Domain.IO, failure)))

        assertEquals(listOf(failure), crashlytics.recordedExceptions)
        assertEquals(listOf("Category: SETUP. Domain: IO. disk full"), crashlytics.logs)
    }
}
