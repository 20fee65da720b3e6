/*
 * Starts the publish dialog in the view model scope and logs a tap event right away, without
 * waiting for that coroutine. The event carries the content-type label, the task id and the prompt
 * visibility.
 */
package app.airesult

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.generation.model.ContentTypeSupport
import app.ui.ViewUtils.Companion.asTextValue
import com.dormevan.remini.ui.airesult.AIResultViewModel
import kotlinx.coroutines.launch

class OnPublishClicked(private val model: AIResultViewModel) {
    fun run() {
        model.viewModelScope.launch {
            model.showPublishDialogCoroutine()
        }
        model.eventLogger.log(
            UiEvent.PublishImageButtonTap(
                model.viewModelState.artworkType.let { ContentTypeSupport.label(it) },
                model.taskId.asTextValue(),
                withPrompt = model.promptVisible
            )
        )
    }
}
