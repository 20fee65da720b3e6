/*
 * Sends the publish dialog action, then logs that the confirmation dialog was displayed.
 */
package app.airesult

import app.analytics4.UiEvent
import com.dormevan.remini.ui.airesult.AIResultViewModel

suspend fun AIResultViewModel.showPublishDialogCoroutine() {
    sendAction(AIResultAction.ShowPublishDialog)
    eventLogger.log(UiEvent.ConfirmPublishDialogDisplayed)
}
