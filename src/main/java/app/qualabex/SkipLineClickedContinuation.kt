package app.qualabex

import app.analytics4.EntryPoint
import app.raldalor.PaywallResult
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/**
 * Opens the paywall, and refreshes if the paywall result is successful.
 */
internal suspend fun QualabexViewModel.onSkipLineClicked() {
    // Refreshes only on a successful paywall result; any other result leaves the state unchanged.
    if (navigateToPaywall(navigationManager, EntryPoint.PAYWALL) == PaywallResult.SUCCESSFUL) {
        setup.updateTrainingQueueAndRestartPolling()
    }
}
