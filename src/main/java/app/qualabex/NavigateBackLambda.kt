/*
 * Sends the paywall result through the view model's navigation manager, addressed to a
 * skip-training-queue route built with a null argument; invoke suspends, so it needs a coroutine.
 */
package app.qualabex

import app.raldalor.PaywallResult
import app.raldalor.QualabexSkipTrainingQueue as QualabexSkipTrainingQueueRoute
import com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel

class NavigateBackLambda(
    private val viewModel: QualabexSkipTrainingQueueViewModel,
    private val request: PaywallResult
) {
    suspend operator fun invoke() {
        viewModel.navigationManager.sendNavigationResult(
            QualabexSkipTrainingQueueRoute(null),
            request
        )
    }
}
