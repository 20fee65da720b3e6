/*
 * Handles the skip tap. It logs the skip, saves the preference that marks the sketch video
 * tutorial as completed, and then starts navigation away from the tutorial.
 */
package app.tutorial

import app.analytics4.UiEvent
import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import kotlinx.coroutines.launch
import app.texttoimage.repositories.PreferencesRepositoryImpl

class SkipTutorialClickedCoroutine(val model: TutorialSketch2ImgViewModel) {
    suspend operator fun invoke() {
        model.eventTracker.onStateChanged(UiEvent.Sketch2ImageVideoTutorialSkipped)
        (model.repository as PreferencesRepositoryImpl).savePreference(
            PreferencesRepositoryImpl.sketchVideoTutorialCompletedKey,
            true,
        )
        // launch returns at once, so invoke finishes without waiting for navigateFromTutorial,
        // which runs in its own coroutine in viewModelScope.
        model.viewModelScope.launch {
            model.navigateFromTutorial()
        }
    }
}
