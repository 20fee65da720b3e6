/*
 * Uploads the picked images and, on a non-null success, sends the result to
 * QualabexPickImagesRoute through the navigation manager. The counter is reset to 0 first so that
 * CounterIncrementAction counts this upload from zero. TaskIdHandler receives the task id once the
 * task is created. A failure sets the counter to null, sends FailureResult and logs a FAILED
 * upload event.
 */
package app.qualabex

import app.analytics4.UiEvent
import app.lantelin.TaskStatus
import app.raldalor.QualabexPickImagesRoute
import base.functional.Result
import base.functional.getOrNull
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel
import kotlinx.coroutines.delay

internal suspend fun createTagCoroutine(model: QualabexPickImagesViewModel) {
    model.updateState(model.viewModelState.copy(numUploadedImages = 0))
    model.eventTracker.onStateChanged(
        UiEvent.DreamboothCreateTagAfterPhotoSelectionButtonTapped(
            numSelectedImages = model.viewModelState.pickedImages.size,
        ),
    )
    // Each picked image is passed as the string its toString() gives.
    val result = model.imageSelector.uploadImages(
        localImageUriStrings = model.viewModelState.pickedImages.map { it.toString() },
        onImageUploadSuccess = CounterIncrementAction(model),
        onSuccessfulTaskCreation = TaskIdHandler(model),
    )

    when (result) {
        is Result.Error -> {
            // An Error whose error is null changes no state and logs nothing.
            if (result.error != null) {
                model.updateState(model.viewModelState.copy(numUploadedImages = null))
                model.sendAction(ActionResult.FailureResult)
                model.eventTracker.onStateChanged(
                    UiEvent.DreamboothSelectedPhotoUploaded(
                        status = TaskStatus.FAILED,
                    ),
                )
            }
        }

        is Result.Success -> {
            // A Success holding null neither logs nor navigates.
            result.getOrNull()?.let {
                model.eventTracker.onStateChanged(
                    UiEvent.DreamboothSelectedPhotoUploaded(
                        status = TaskStatus.COMPLETED,
                    ),
                )
                delay(500)
                model.navigationManager.sendNavigationResult(QualabexPickImagesRoute, it)
            }
        }
    }
}
