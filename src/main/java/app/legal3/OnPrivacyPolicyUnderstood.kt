/*
 * Handles the privacy policy being understood. A Success result logs an accepted event and
 * restarts the legal check. An Error result logs the error message and emits NavigateAway.
 */
package app.legal3

import app.analytics4.UiEvent
import base.functional.Result
import com.dormevan.remini.ui.legal.LegalViewModel

internal suspend inline fun LegalViewModel.onPrivacyPolicyUnderstood() {
    when (val updateResult = clipboard.fetchSketchResults()) {
        is Result.Success -> {
            // Only the privacy versions are filled in. Both terms versions are sent as empty
            // strings, and a null old privacy version also becomes an empty string.
            analyticsTracker.onStateChanged(
                UiEvent.LegalUpdateAccepted(
                    oldTosVersion = "",
                    newTosVersion = "",
                    oldPnVersion = legalRequirementsManager.privacyVersions.old
                        ?: "",
                    newPnVersion = legalRequirementsManager.privacyVersions
                        .new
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
