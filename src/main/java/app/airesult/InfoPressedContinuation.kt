/*
 * Handles the info button by reporting scrolling as finished, then logging the info tap.
 */
package app.airesult

import app.analytics4.UiEvent
import com.dormevan.remini.ui.airesult.AIResultViewModel

internal suspend fun infoPressed(viewModel: AIResultViewModel) {
    viewModel.onFinishedScrollingResults(true)
    viewModel.eventLogger.log(UiEvent.ResultInfoButtonTapped)
}
