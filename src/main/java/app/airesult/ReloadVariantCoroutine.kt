/*
 * Handles a tap on "get variations" for one variant: it logs the tap with the task id and artwork
 * label, then reloads that variant's images.
 */
package app.airesult

import app.analytics4.UiEvent
import app.generation.model.ContentTypeSupport
import app.ui.ViewUtils.Companion.asTextValue
import com.dormevan.remini.ui.airesult.AIResultViewModel

class ReloadVariantCoroutine(
    private val viewModel: AIResultViewModel,
    private val item: AIResultState.Result,
    private val variantIndex: Int,
) {

    suspend operator fun invoke() {
        viewModel.eventLogger.log(
            UiEvent.GetVariationsButtonTapped(
                taskId = viewModel.taskId.asTextValue(),
                artworkType = ContentTypeSupport.label(item.artworkType),
            ),
        )
        // The variantIndex is used only on the reload path; if the dialog has not been seen, the
        // same dialog action is sent as for a prompt reload.
        if (viewModel.hasSeenReloadImagesDialog()) {
            viewModel.reloadVariantImages(variantIndex)
        } else {
            viewModel.sendAction(AIResultAction.ShowReloadImagesDialog)
        }
    }
}
