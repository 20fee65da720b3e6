package app.qualabex

import app.analytics4.EntryPoint
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/**
 * Opens the paywall, and refreshes if the paywall result is successful.
 */
suspend fun QualabexViewModel.onSkipLineClicked() {
    // Refreshes only on a successful paywall result; any other result leaves the state unchanged.
    if (navigationManager.showPaywall(entryPoint = EntryPoint.PAYWALL) == PaywallResult.SUCCESSFUL) {
        avatarModelManager.updateTrainingQueueAndRestartPolling()
    }
}
