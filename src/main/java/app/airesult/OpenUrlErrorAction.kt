/*
 * A callable that logs an error event through the view model's event logger when no activity can
 * open a URL.
 */
package app.airesult

import app.error.ReminiError
import app.analytics4.UiEvent
import com.dormevan.remini.ui.airesult.AIResultViewModel

class OpenUrlErrorAction(
    private val viewModel: AIResultViewModel,
) : () -> Unit {

    override fun invoke() {
        // The exception is only wrapped into the logged error and is never thrown.
        viewModel.eventLogger.log(UiEvent.ErrorOccurred(ReminiError(
            ERROR_CODE,
            ReminiError.Category.SETTINGS,
            ReminiError.Domain.IO,
            IllegalStateException(ERROR_MESSAGE),
        )))
    }

    companion object {
        private const val ERROR_CODE = 0x1
        private const val ERROR_MESSAGE = "No available activities for opening an url"
    }
}
