/*
 * Reports onboarding completion purely from isLegalFlowFlagEnabled, with no other check.
 */
package app.legal3

import com.dormevan.remini.ui.legal.LegalViewModel

internal suspend inline fun LegalViewModel.wasOnboardingCompleted(): Boolean {
  return isLegalFlowFlagEnabled()
}
