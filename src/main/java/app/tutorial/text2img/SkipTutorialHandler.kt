/*
 * Skip-button handler: logs TutorialSkippedButtonTapped synchronously, then runs
 * navigateFromTutorial in a coroutine on the view model's scope, which is cancelled if the view
 * model is cleared.
 */
package app.tutorial.text2img

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel
import kotlinx.coroutines.launch

internal class SkipTutorialHandler(
    private val model: TutorialText2ImgViewModel,
) : () -> Unit {
    override fun invoke() {
        model.eventTracker.onStateChanged(UiEvent.TutorialSkippedButtonTapped)
        model.viewModelScope.launch {
            navigateFromTutorial(model)
        }
    }
}
