/*
 * Checks that the queue hours QualabexSkipTrainingQueue writes into its route are read back by the
 * view model, and that a missing estimate reads as zero hours.
 */
package com.dormevan.remini.ui.qualabex

import androidx.lifecycle.SavedStateHandle
import app.navigation2.RecordingNavigator
import app.qualabex.QueueState
import app.raldalor.QualabexSkipTrainingQueue
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QualabexSkipTrainingQueueViewModelTest {

    /** The hours as the route sends them, read back by the view model. */
    private fun hoursRead(hours: Float?): Float? {
        // The hours are the last route segment, URL-decoded as the navigation graph would pass
        // them.
        val argument = URLDecoder.decode(QualabexSkipTrainingQueue(hours).route.substringAfterLast('/'), "UTF-8")
        val viewModel = QualabexSkipTrainingQueueViewModel(
            RecordingNavigator().navigator, SavedStateHandle(mapOf("queue_hours_remaining" to argument))
        )
        viewModel.initialize()
        // The cast fails if initialize() did not reach the Ready state.
        return (viewModel.viewModelState as QueueState.Ready).queueHoursRemaining
    }

    @Test
    fun theHoursArgumentIsParsedAndNoEstimateReadsAsZeroHours() {
        assertEquals(2.5f, hoursRead(2.5f))
        assertEquals(0f, hoursRead(null))
    }
}
