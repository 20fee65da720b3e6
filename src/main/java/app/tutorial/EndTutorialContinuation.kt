/*
 * Ends the sketch-to-image video tutorial. It logs the end tap, saves the completed flag as true,
 * then leaves the screen.
 */
package app.tutorial

import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import app.analytics4.UiEvent
import app.texttoimage.repositories.PreferencesRepositoryImpl
import kotlinx.coroutines.launch

internal class EndTutorialContinuation(
    val viewModel: TutorialSketch2ImgViewModel
) {
    suspend operator fun invoke() {
        viewModel.eventTracker.onStateChanged(UiEvent.Sketch2ImageVideoTutorialEndTapped)
        (viewModel.repository as PreferencesRepositoryImpl).savePreference(PreferencesRepositoryImpl.sketchVideoTutorialCompletedKey, true)
        // This runs as a separate coroutine, so invoke returns before the navigation happens.
        viewModel.viewModelScope.launch { NavigateFromTutorialContinuation(viewModel)() }
    }
}
