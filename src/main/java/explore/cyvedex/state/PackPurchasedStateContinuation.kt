package explore.cyvedex.state

import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.config.PaywallUtils
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel

/**
 * Derives the training CTA and remaining time from packState; any state other than Loaded hides
 * the CTA and clears the time.
 */
internal fun CyveDexDetailsViewModel.applyGenerationState(packState: ContentState) {
    val newState = when (packState) {
        is ContentState.Loaded -> {
            // Extract processing state from collections map
            val training = packState.collections.values
                .filterIsInstance<GenerationState.Processing>()
                .firstOrNull()
            // Only the first Processing entry in the map's iteration order is used; with none, the
            // CTA is hidden and the time cleared.
            if (training != null) {
                PaywallUtils.copyCyveDexState(
                    previous = viewModelState,
                    showTrainingInProgressCta = true,
                    remainingTrainingTime = training.remainingTrainingTime,
                )
            } else {
                PaywallUtils.copyCyveDexState(
                    previous = viewModelState,
                    showTrainingInProgressCta = false,
                    remainingTrainingTime = null,
                )
            }
        }
        else -> {
            PaywallUtils.copyCyveDexState(
                previous = viewModelState,
                showTrainingInProgressCta = false,
                remainingTrainingTime = null,
            )
        }
    }
    updateState(newState)
}
