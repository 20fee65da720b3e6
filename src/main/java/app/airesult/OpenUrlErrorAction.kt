package app.airesult

import app.error.ReminiError
import app.results.sendEvent
import app.util2.SharedHelpers
import com.dormevan.remini.ui.airesult.AIResultViewModel

class OpenUrlErrorAction(
    private val viewModel: AIResultViewModel,
) : () -> Unit {

    override fun invoke() {
        // Only reports an exception to analytics; nothing is thrown, opened or shown.
        SharedHelpers.createErrorEvent(
            IllegalStateException(ERROR_MESSAGE),
            ERROR_CODE,
            ReminiError.Category.SETTINGS,
            ReminiError.Domain.IO,
        ).sendEvent(viewModel.analytics)
    }

    companion object {
        /**
         * Fixed code sent with the settings category and IO domain.
         */
        private const val ERROR_CODE = 0x1
        private const val ERROR_MESSAGE = "No available activities for opening an url"
    }
}
