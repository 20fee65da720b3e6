/*
 * Upload-success callback that raises the view model's uploaded-image count by one on each call.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

internal class CounterIncrementAction(private val model: QualabexPickImagesViewModel) :
    () -> Unit {
    override fun invoke() {
        val viewModelState = model.viewModelState
        // A null count is treated as zero, so the first call after a reset yields 1.
        model.updateState(
            viewModelState.copy(
                numUploadedImages = (viewModelState.numUploadedImages ?: 0) + 1,
            ),
        )
    }
}
