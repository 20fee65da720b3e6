/*
 * Logs a PublishNotReadyDialogDisplayed analytics event through the model's event logger.
 */
package app.airesult

import app.analytics4.UiEvent
import com.dormevan.remini.ui.airesult.AIResultViewModel

class OnPublishNotReadyDialogDisplayed(private val model: AIResultViewModel) {
    fun run() {
        model.eventLogger.log(UiEvent.PublishNotReadyDialogDisplayed)
    }
}
