/*
 * Starts the tutorial over from a fresh Filling state with default values. It publishes that state
 * and then logs the start tap.
 */
package app.tutorial

import app.analytics4.UiEvent
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel

class StartTutorialClickedCoroutine(
    val model: TutorialSketch2ImgViewModel,
) {
    suspend operator fun invoke() {
        model.fillingState = TutorialState.Filling()
        model.updateState(model.fillingState)
        model.eventTracker.onStateChanged(
            event = UiEvent.Sketch2ImageVideoTutorialStartTapped,
        )
    }
}
