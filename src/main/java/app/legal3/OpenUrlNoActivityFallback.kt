package app.legal3

import app.analytics.trackEvent
import app.error.ReminiError
import app.errorevents.createErrorEvent
import com.dormevan.remini.ui.legal.LegalViewModel

internal class OpenUrlNoActivityFallback(
  private val viewModel: LegalViewModel,
) : () -> Unit {
  /**
   * Reports the missing-activity failure through the view model's analytics tracker and takes no
   * other action.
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
