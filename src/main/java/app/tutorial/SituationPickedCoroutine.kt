/*
 * Records the situation the user tapped. It copies the current filling state with the new
 * situation, keeps the subject and starts the video. It then passes the copy through
 * withPromptSummary, stores it back, publishes it and logs the chosen situation.
 */
package app.tutorial

import app.analytics4.UiEvent
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel.Companion.withPromptSummary

class SituationPickedCoroutine(val model: TutorialSketch2ImgViewModel, val situation: String) {
    suspend operator fun invoke() {
        val filling = model.fillingState
        model.fillingState =
            model.withPromptSummary(
                filling.copy(
                    situation = situation,
                    subject = filling.subject,
                    videoPlaying = true,
                ),
            )
        // fillingState is assigned first, so the state that gets published is the one just built.
        model.updateState(model.fillingState)
        model.eventTracker.onStateChanged(UiEvent.Sketch2ImageVideoTutorialSituationTapped(situation))
    }
}
