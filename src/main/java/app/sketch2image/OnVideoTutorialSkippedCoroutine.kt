/*
 * Builds a coroutine body that hides the video tutorial in state, sends the hide action, saves the
 * tutorial-completed preference as true and logs a skipped event.
 */
package app.sketch2image

import app.analytics4.UiEvent
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Differs from the ended version only in the analytics event it logs.
 */
internal fun SketchToImageViewModel.OnVideoTutorialSkippedCoroutine(): suspend CoroutineScope.() -> Unit = {
    val viewModel = this@OnVideoTutorialSkippedCoroutine
    viewModel.updateState(
        viewModel.viewModelState.copy(showVideoTutorial = false),
    )
    viewModel.sendAction(SketchToImageAction.HideVideoTutorial)
    viewModel.remoteConfig.savePreference(
        PreferencesRepositoryImpl.sketchVideoTutorialCompletedKey,
        true,
    )
    viewModel.eventTracker.onStateChanged(UiEvent.Sketch2ImageVideoTutorialSkipped)
}
