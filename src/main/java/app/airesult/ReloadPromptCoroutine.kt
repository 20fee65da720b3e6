/*
 * Handles a tap on "resubmit same prompt": it logs the tap with the task id and the result's
 * artwork type label, then reloads the images.
 */
package app.airesult

import app.analytics4.UiEvent
import app.generation.model.ContentTypeSupport
import app.ui.ViewUtils.Companion.asTextValue
import com.dormevan.remini.ui.airesult.AIResultViewModel

class ReloadPromptCoroutine(
    private val viewModel: AIResultViewModel,
    private val item: AIResultState.Result,
) {

    suspend operator fun invoke() {
        viewModel.eventLogger.log(
            UiEvent.ResubmitSamePromptButtonTapped(
                taskId = viewModel.taskId.asTextValue(),
                artworkType = ContentTypeSupport.label(item.artworkType),
            ),
        )
        // Reloads only once the dialog has been seen; otherwise only the dialog action is sent and
        // nothing reloads.
        if (viewModel.hasSeenReloadImagesDialog()) {
            viewModel.reloadImages()
        } else {
            viewModel.sendAction(AIResultAction.ShowReloadImagesDialog)
        }
    }
}
