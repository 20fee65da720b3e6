/*
 * Stores the sketch tutorial as completed in preferences. It then sends RetryLoading and, 250 ms
 * later, ConfirmExit to the view model.
 */
package app.sketch2image

import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import kotlinx.coroutines.delay
import app.texttoimage.repositories.PreferencesRepositoryImpl

class OnNextTutorialStepCoroutine(
    private val viewModel: SketchToImageViewModel,
) {
    /**
     * The cast throws if remoteConfig is not a PreferencesRepositoryImpl, and then no action is
     * sent.
     */
    suspend fun run() {
        (viewModel.remoteConfig as PreferencesRepositoryImpl).savePreference(
            PreferencesRepositoryImpl.sketchTutorialCompletedKey,
            true,
        )
        viewModel.sendAction(
            SketchToImageAction.RetryLoading,
        )
        delay(250L)
        viewModel.sendAction(
            SketchToImageAction.ConfirmExit,
        )
    }
}
