/*
 * Used as a no-argument callback, it logs an IllegalStateException saying no activity can open a
 * URL, as a severity-1 IO error in the SETTINGS category, through the view model's analytics.
 */
package app.qualabex

import app.error.ReminiError
import app.logging.logError as sendEvent
import errors.createErrorEvent
import com.dormevan.remini.ui.qualabex.QualabexViewModel

internal class OpenUrlFailureAction(
    private val model: QualabexViewModel,
) : () -> Unit {
    override fun invoke() {
        sendEvent(
            createErrorEvent(
                error = IllegalStateException("No available activities for opening an url"),
                severity = 1,
                category = ReminiError.Category.SETTINGS,
                domain = ReminiError.Domain.IO,
            ),
            model.analytics,
        )
    }
}
