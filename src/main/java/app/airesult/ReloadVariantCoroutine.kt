package app.airesult

import app.analytics4.UiEvent
import app.generation.model.ContentTypeSupport
import com.dormevan.remini.ui.airesult.AIResultViewModel

class ReloadVariantCoroutine(
    private val viewModel: AIResultViewModel,
    private val item: AIResultUiStateData,
    private val variantIndex: Int,
) {

    suspend operator fun invoke() {
        // Tracked before reloading, so the event is sent on either path.
        viewModel.analytics.track(
            UiEvent.GetVariationsButtonTapped(
                taskId = viewModel.taskId.caller(),
                promptType = ContentTypeSupport.label(item.artworkType4),
            ),
        )
        // With the flag off, variantIndex is ignored and the same ReloadImage action as a prompt
        // reload is sent.
        if (viewModel.readBooleanFlag()) {
            viewModel.reloadVariantImages(variantIndex)
        } else {
            viewModel.sendAction(AIResultAction.Action.ReloadImage)
        }
    }
}
