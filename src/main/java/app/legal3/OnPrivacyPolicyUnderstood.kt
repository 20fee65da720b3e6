package app.legal3

import app.analytics4.UiEvent
import base.functional.Result
import com.dormevan.remini.ui.legal.LegalViewModel

internal suspend inline fun LegalViewModel.onPrivacyPolicyUnderstood() {
    // On success, tracks acceptance with empty terms fields and an empty string when the privacy
    // version is null. Then it reruns the legal check.
    when (val updateResult = storage.I.fetchSketchResults()) {
        is Result.Success -> {
            analyticsTracker.track(
                UiEvent.LegalUpdateAccepted(
                    termsOfServiceVersion = "",
                    termsOfServiceEffectiveDate = "",
                    privacyPolicyVersion = legalRequirementsManager.getPrivacyVersions().version
                        ?: "",
                    privacyPolicyEffectiveDate = legalRequirementsManager.getPrivacyVersions()
                        .date
                )
            )
            startLegalCheck()
        }

        is Result.Error -> {
            // On failure, reports the error message and leaves the screen without retrying.
            analyticsTracker.track(UiEvent.LegalUpdateErrorPopup(updateResult.error.message))
            sendEffect(LegalEffect.NavigateAway)
        }
    }
}
