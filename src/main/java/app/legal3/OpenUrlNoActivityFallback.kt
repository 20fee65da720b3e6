/*
 * A callback bound to one LegalViewModel. When invoked, it logs an ErrorOccurred event with
 * severity 1, SETUP category and IO domain, saying no activity is available to open a URL.
 */
package app.legal3

import app.analytics4.UiEvent
import app.error.ReminiError
import errors.createErrorEvent
import com.dormevan.remini.ui.legal.LegalViewModel

internal class OpenUrlNoActivityFallback(
  private val viewModel: LegalViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.analyticsTracker.onStateChanged(
      UiEvent.ErrorOccurred(createErrorEvent(
        error = IllegalStateException("No available activities for opening an url"),
        severity = 1,
        category = ReminiError.Category.SETUP,
        domain = ReminiError.Domain.IO,
      )),
    )
  }
}
