package app.legal3

import app.analytics.trackEvent
import app.error.ReminiError
import app.errorevents.createErrorEvent
import com.dormevan.remini.ui.legal.LegalViewModel

internal class OpenUrlNoActivityHandler(
  private val viewModel: LegalViewModel,
) : () -> Unit {
  /**
   * Only records an error event with severity 1, SETUP category and IO domain. Nothing is shown
   * and no URL opens.
   */
  override fun invoke() {
    trackEvent(
      createErrorEvent(
        error = IllegalStateException("No available activities for opening an url"),
        errorSeverity = 1,
        errorCategory = ReminiError.ErrorCategory.SETUP,
        errorDomain = ReminiError.ErrorDomain.IO,
      ),
      viewModel.analyticsTracker,
    )
  }
}
