/*
 * Opens the paywall from entry point QUALABEX_PRE_TRAINING and marks the training queue as skipped
 * only when the paywall reports SUCCESSFUL.
 */
package app.qualabex

import androidx.lifecycle.viewModelScope
import app.analytics4.EntryPoint
import app.raldalor.PaywallResult
import com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel
import kotlinx.coroutines.launch

internal suspend fun upgradeAndSkipCoroutine(model: QualabexSkipTrainingQueueViewModel) {
    val paywallResult = navigateToPaywall(
        navigationManager = model.navigationManager,
        entryPoint = EntryPoint.QUALABEX_PRE_TRAINING,
    )

    if (paywallResult == PaywallResult.SUCCESSFUL) {
        // markQueueSkipped runs in a separate coroutine on viewModelScope, so this function
        // returns without waiting for it to finish.
        model.viewModelScope.launch {
            markQueueSkipped(model, paywallResult)
        }
    }
}
