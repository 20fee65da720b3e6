/*
 * Callback that logs an IllegalStateException reporting that no activity is available to open a
 * URL. The exception is wrapped by createErrorEvent with code 1, the SETTINGS category and the IO
 * domain, and sent through the view model's event tracker.
 */
package app.qualabex

import app.error.ReminiError
import app.logging.logError
import errors.createErrorEvent as errorOf
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel

internal class OpenUrlErrorAction(
    private val viewModel: QualabexPromptBuilderViewModel
) : () -> Unit {
    override fun invoke() {
        logError(
            errorOf(
                IllegalStateException("No available activities for opening an url"),
                1,
                ReminiError.Category.SETTINGS,
                ReminiError.Domain.IO
            ),
            viewModel.eventTracker
        )
    }
}
