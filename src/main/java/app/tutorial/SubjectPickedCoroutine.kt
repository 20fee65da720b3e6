/*
 * Records the subject the user tapped. It copies the current filling state with the new subject,
 * keeps the situation and starts the video. It passes the copy through withPromptSummary, then
 * stores, publishes and logs it.
 */
package app.tutorial

import app.analytics4.UiEvent
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel.Companion.withPromptSummary

class SubjectPickedCoroutine(
    val model: TutorialSketch2ImgViewModel,
    val subject: String,
) {
    suspend operator fun invoke() {
        val filling = model.fillingState
        model.fillingState =
            model.withPromptSummary(
                filling.copy(
                    situation = filling.situation,
                    subject = subject,
                    videoPlaying = true,
                ),
            )
        model.updateState(model.fillingState)

        // The situation is taken from the updated state, and an empty string is logged if none was
        // chosen.
        model.eventTracker.onStateChanged(
            event =
                UiEvent.Sketch2ImageVideoTutorialSubjectTapped(
                    situation = model.fillingState.situation ?: "",
                    subject = subject,
                ),
        )
    }
}
