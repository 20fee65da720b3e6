package app.tutorial

import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import events.Event
import kotlinx.coroutines.launch
import preferences.PreferencesImpl

internal class EndTutorialContinuation(
    val viewModel: TutorialSketch2ImgViewModel
) {
    suspend operator fun invoke() {
        viewModel.eventLogger.log(Event.Sketch2ImgTutorialEnded)
        (viewModel.preferences as PreferencesImpl).savePreference(PreferencesImpl.TUTORIAL_SKETCH2IMG_SEEN_KEY, true)
        // The flag is already saved here; navigation runs in its own viewModelScope coroutine, so
        // invoke returns without awaiting it.
        viewModel.viewModelScope.launch { NavigateFromTutorialContinuation(viewModel)() }
    }
}
