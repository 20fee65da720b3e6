/*
 * Records the sketch-done event and saves the sketch as an image. If saving returns a Uri, a
 * local-only entry goes first in the image list and showTutorial is turned on. The edit mode is
 * reset to null afterwards in every case.
 */
package app.fenbetix.ui

import androidx.compose.ui.graphics.ImageBitmap
import app.airesult.AIResultState
import app.analytics4.UiEvent
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel

/**
 * Body of FenbeTixViewModel.onSketchCompleted: saves the sketch, prepends it to the image list
 * and clears the stroke. It has no suspension points, so it runs synchronously.
 */
internal class SketchCompletedContinuation(
    private val viewModel: FenbeTixViewModel,
    private val sketch: ImageBitmap,
) {
    fun run() {
        viewModel.analyticsTracker.onStateChanged(UiEvent.DrawSketchDone)
        val savedUri = viewModel.saveBitmapToUri(sketch, "fenbetix_draw.jpg", false)
        if (savedUri != null) {
            val currentState = viewModel.viewModelState as FenbeTixUiState
            val oldImages = currentState.imageUrls.toList()
            val newImages = buildList {
                // The ts query carries the current time, so repeated saves under the same file
                // name still give distinct localUrl strings.
                add(
                    AIResultState.ResultImage(
                        url = null,
                        localUrl = "${savedUri}?ts=${System.currentTimeMillis()}",
                    )
                )
                addAll(oldImages)
            }
            viewModel.updateState(
                currentState.copy(
                    imageUrls = newImages,
                    showTutorial = true,
                )
            )
        }
        // This runs even when saving the sketch failed.
        viewModel.onChangeFenbetixType(null)
    }
}
