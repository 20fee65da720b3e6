package app.airesult

import app.analytics4.UiEvent
import app.generation.model.ContentTypeSupport
import com.dormevan.remini.ui.airesult.AIResultViewModel

class ReloadPromptCoroutine(
    private val viewModel: AIResultViewModel,
    private val item: AIResultUiStateData,
) {

    suspend operator fun invoke() {
        // Tracked before reloading, so the event is sent on either path.
        viewModel.analytics.track(
            UiEvent.ResubmitSamePromptButtonTapped(
                taskId = viewModel.taskId.caller(),
                promptType = ContentTypeSupport.label(item.artworkType4),
            ),
        )
        // The flag picks between reloading in the view model and dispatching a reload action.
        if (viewModel.readBooleanFlag()) {
            viewModel.reloadImages()
        } else {
            viewModel.sendAction(AIResultAction.Action.ReloadImage)
        }
    }
}
