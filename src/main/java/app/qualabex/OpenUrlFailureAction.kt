package app.qualabex

import app.error.ReminiError
import app.reporting.sendEvent
import app.util2.SharedHelpers
import com.dormevan.remini.ui.qualabex.QualabexViewModel

class OpenUrlFailureAction(
    private val model: QualabexViewModel,
) : () -> Unit {
    /**
     * Only reports an error event with severity 1; it does not retry or open anything else.
     */
    override fun invoke() {
        sendEvent(
            SharedHelpers.createErrorEvent(
                throwable = IllegalStateException("No available activities for opening an url"),
                severity = 1,
                category = ReminiError.Category.SETTINGS,
                domain = ReminiError.Domain.IO,
            ),
            model.analytics,
        )
    }
}
