/*
 * Handles a style pick. It applies the style to the state through buildPromptSummary, publishes
 * the result, and logs TutorialInteractedWith at most once per model.
 */
package app.tutorial.text2img

import app.analytics4.UiEvent
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel

class StylePickedHandler(
    private val model: TutorialText2ImgViewModel,
) : (String) -> Unit {
    override fun invoke(style: String) {
        // Checked against the state before the new style is applied.
        if (model.state.style != null && !model.interactionTracked) {
            model.eventTracker.onStateChanged(UiEvent.TutorialInteractedWith)
            model.interactionTracked = true
        }
        // Because the check above saw a null style, the first style pick never logs the event;
        // only a later pick or another handler does.
        model.state = TutorialText2ImgViewModel.buildPromptSummary(model.state.copy(style = style))
        model.updateState(model.state)
    }
}
