package app.legal3

import app.analytics4.UiEvent
import base.functional.Result
import com.dormevan.remini.ui.legal.LegalViewModel

/**
 * Handles terms-of-service acceptance. A Success result logs an accepted event and restarts the
 * legal check. An Error result logs the error message and emits NavigateAway.
 */
internal suspend inline fun LegalViewModel.onTermsOfServiceAccepted() {
    when (val updateResult = hapticFeedback.refreshSketch()) {
        is Result.Success -> {
            // Only the terms versions are filled in. Both privacy versions are sent as empty
            // strings, and a null old terms version also becomes an empty string.
            analyticsTracker.onStateChanged(
                UiEvent.LegalUpdateAccepted(
                    oldTosVersion = legalRequirementsManager.termsVersions.old
                        ?: "",
                    newTosVersion = legalRequirementsManager.termsVersions.new,
                    oldPnVersion = "",
                    newPnVersion = ""
                )
            )
            startLegalCheck()
        }

        is Result.Error -> {
            analyticsTracker.onStateChanged(UiEvent.LegalUpdateErrorPopup(updateResult.error.message))
            sendAction(LegalEffect.NavigateAway)
        }
    }
}
