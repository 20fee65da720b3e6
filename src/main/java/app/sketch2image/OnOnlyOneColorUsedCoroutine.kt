/*
 * Builds a coroutine body for the sketch view model that sends the one-colour warning action, then
 * logs an analytics event carrying the current paint colour as its string form.
 */
package app.sketch2image

import app.analytics4.UiEvent
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import kotlinx.coroutines.CoroutineScope

internal fun SketchToImageViewModel.OnOnlyOneColorUsedCoroutine(): suspend CoroutineScope.() -> Unit = {
    val viewModel = this@OnOnlyOneColorUsedCoroutine
    viewModel.sendAction(SketchToImageAction.OneColorUsedWarning)
    viewModel.eventTracker.onStateChanged(
        UiEvent.SketchOnlyOneColorUsedDialogDisplayed(
            color = viewModel.viewModelState.paintColor.toString(),
        ),
    )
}
