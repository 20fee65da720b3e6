/*
 * Handles a subject pick. It rebuilds the state through buildPromptSummary with the new subject
 * and then publishes it with updateState.
 */
package app.tutorial.text2img

import app.analytics4.UiEvent
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel

class SubjectPickedHandler(
    private val model: TutorialText2ImgViewModel,
) : (String) -> Unit {
    override fun invoke(subject: String) {
        model.state = TutorialText2ImgViewModel.buildPromptSummary(model.state.copy(subject = subject))
        // For example, if a style was picked earlier, this subject pick logs
        // TutorialInteractedWith and sets interactionTracked, so later picks skip the event.
        if (model.state.style != null && !model.interactionTracked) {
            model.eventTracker.onStateChanged(UiEvent.TutorialInteractedWith)
            model.interactionTracked = true
        }
        model.updateState(model.state)
    }
}
