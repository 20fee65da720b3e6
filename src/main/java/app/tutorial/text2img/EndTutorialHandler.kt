/*
 * Callback that launches navigateFromTutorial in the model's viewModelScope and returns at once;
 * the work is cancelled if the view model is cleared.
 */
package app.tutorial.text2img

import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel
import kotlinx.coroutines.launch

class EndTutorialHandler(
    private val model: TutorialText2ImgViewModel,
) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch {
            navigateFromTutorial(model)
        }
    }
}
