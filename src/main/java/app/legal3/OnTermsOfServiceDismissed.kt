/*
 * Calls cancelSketch on the repository service first, then re-runs startLegalCheck.
 */
package app.legal3

import com.dormevan.remini.ui.legal.LegalViewModel

internal suspend inline fun LegalViewModel.onTermsOfServiceDismissed() {
    legalRequirementsRepository.service.cancelSketch()
    startLegalCheck()
}
