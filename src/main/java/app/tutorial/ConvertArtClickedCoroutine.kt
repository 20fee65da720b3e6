/*
 * Handles the convert-to-art tap. Only in the Completed state does it mark the art as converted
 * and leave the sketch view, then log the tap; any other state changes nothing and logs nothing.
 */
package app.tutorial

import app.analytics4.UiEvent
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel

class ConvertArtClickedCoroutine(val model: TutorialSketch2ImgViewModel) {
    suspend operator fun invoke() {
        val currentState = model.viewModelState
        if (currentState is TutorialState.Completed) {
            model.updateState(
                currentState.copy(
                    convertedArt = true,
                    seeingSketch = false,
                ),
            )
            // The prompt is read again from viewModelState. If that state is not Completed or its
            // prompt is null, an empty string is logged.
            model.eventTracker.onStateChanged(
                event =
                    UiEvent.Sketch2ImageVideoTutorialConvertToArtTapped(
                        prompt = (model.viewModelState as? TutorialState.Completed)?.prompt ?: "",
                    ),
            )
        }
    }
}
