/*
 * Does exactly what OpenUrlNoActivityFallback does: when invoked, it logs a severity 1, SETUP/IO
 * ErrorOccurred event saying no activity can open a URL.
 */
package app.legal3

import app.analytics4.UiEvent
import app.error.ReminiError
import errors.createErrorEvent
import com.dormevan.remini.ui.legal.LegalViewModel

internal class OpenUrlNoActivityHandler(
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
