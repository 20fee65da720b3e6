package app.fenbetix.ui

import androidx.compose.ui.graphics.ImageBitmap
import app.airesult.AIResultState
import app.generation.model.EditMode
import app.analytics4.UiEvent
import app.generation.model.toAnalyticsString
import app.error.ReminiError
import base.functional.Result as Either
import base.functional.getOrNull
import app.generation.retryWithDynamicDelay
import app.ui.ViewUtils.Companion.asTextValue
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel
import kotlinx.coroutines.delay
import text2image.Text2ImageTask

/**
 * Body of FenbeTixViewModel.processFenbetixTask: saves the mask, starts the fenbetix or
 * replace task, polls it and prepends the produced images.
 */
internal class ProcessFenbetixContinuation(
    private val model: FenbeTixViewModel,
    private val sketch: ImageBitmap,
    private val mode: EditMode,
) {
    /** Fetches the current state of the started task. */
    private class FenbetixRequestFunction(
        private val model: FenbeTixViewModel,
        private val taskId: String,
    ) : suspend () -> Either<ReminiError, Text2ImageTask?> {
        /**
         * Each call is one fetch for the task id returned when the task was started.
         */
        override suspend fun invoke(): Either<ReminiError, Text2ImageTask?> =
            model.taskRepository.getNoWatermarkTaskStatus(taskId)
    }

    /** Stops polling once the task reached status 2 or 3. */
    private object IsRetryableResult : Function1<Either<ReminiError, Text2ImageTask?>, Boolean> {
        /**
         * Returns true only for a successful fetch whose task status is 2 or 3. A null task counts
         * as status 0. An error returns false.
         */
        override fun invoke(result: Either<ReminiError, Text2ImageTask?>): Boolean {
            if (result is Either.Success) {
                val status = result.value?.status ?: 0
                return status == 2 || status == 3
            }
            return false
        }
    }

    /** Shows the error state when a poll fails. */
    private class FenbetixErrorHandler(
        private val model: FenbeTixViewModel,
    ) : Function1<Either<ReminiError, Text2ImageTask?>, Unit> {
        /**
         * Success results do nothing here. Only an error sends ShowError.
         */
        override fun invoke(result: Either<ReminiError, Text2ImageTask?>) {
            if (result is Either.Error) {
                model.sendAction(FenbeTixUiEvent.ShowError)
            }
        }
    }

    /**
     * If the mask cannot be saved, this returns before any analytics, prompt clearing or network
     * call.
     */
    suspend fun run() {
        // Step 1: Save bitmap
        val maskImage = model.saveBitmapToUri(sketch, "mask.jpg", false) ?: return

        // Step 2: Capture prompt + analytics
        val inputPrompt = (model.viewModelState as? FenbeTixUiState.Ready)?.newPrompt ?: ""

        // The prompt was captured before updatePrompt("") clears it. Reading it after the clear
        // would send an empty prompt to analytics and to the task.
        model.analyticsTracker.onStateChanged(
            UiEvent.PostGenEditDrawingSubmitted(
                fenbetixType = mode.toAnalyticsString(),
                edit_prompt = inputPrompt,
                taskId = model.viewModelState.taskId.asTextValue(),
                prompt = model.viewModelState.prompt,
            ),
        )

        // Step 3: Clear prompt + send ZoomClicked
        model.updatePrompt("")
        model.sendAction(FenbeTixUiEvent.ZoomClicked)

        // Step 4: Start the task for the current edit mode
        val networkResult = if (mode != EditMode.REPLACE) {
            // Every mode except REPLACE uses startFenbetix. Both calls take the first image, so
            // imageUrls must not be empty, or first() throws. An empty typed prompt yields ",
            // <styles>".
            model.imageUploader.startFenbetix(
                prompt = "$inputPrompt, ${model.styles}",
                imageUrl = model.viewModelState.imageUrls.first().url ?: model.viewModelState.imageUrls.first().localUrl ?: "",
                isLocal = model.viewModelState.imageUrls.first().url == null,
                maskImage = maskImage.toString(),
                aspectRatio = model.viewModelState.aspectRatio,
            )
        } else {
            model.removalUploader.startRemoval(
                prompt = "$inputPrompt, ${model.styles}",
                imageUrl = model.viewModelState.imageUrls.first().url ?: model.viewModelState.imageUrls.first().localUrl ?: "",
                isLocal = model.viewModelState.imageUrls.first().url == null,
                maskImage = maskImage.toString(),
                aspectRatio = model.viewModelState.aspectRatio,
            )
        }

        // A failed or null start result shows the error and dismisses at once, so the delay and
        // polling are skipped.
        val actualResultValue = networkResult.getOrNull() ?: run {
            model.sendAction(FenbeTixUiEvent.ShowError)
            model.sendAction(FenbeTixUiEvent.DismissClicked)
            return
        }

        // Step 5: Delay 2s
        delay(2000L)
        // Step 6: Poll the task until it finishes
        val pollingResult = retryWithDynamicDelay(
            150,
            3000L,
            2000L,
            2000L,
            FenbetixRequestFunction(model, actualResultValue),
            { null },
            IsRetryableResult,
            FenbetixErrorHandler(model),
        )

        // Step 7: Handle result
        if (pollingResult is Either.Success) {
            // Only status 2 adds images. Any other status, or a null task, shows the error. Every
            // path that reaches polling ends with DismissClicked.
            val task = pollingResult.value
            if (task?.status == 2) {
                // A missing result or output list adds nothing, but the state is still updated.
                val outputFiles = task.result?.outputImages?.map { img ->
                    AIResultState.ResultImage(url = img.url, localUrl = null)
                } ?: emptyList()

                val previousState = model.viewModelState
                // New outputs go ahead of the existing images, e.g. 2 outputs + 3 old images gives
                // 5, outputs first.
                val filesList = outputFiles.toList() + previousState.imageUrls
                model.updateState(
                    model.viewModelState.copy(
                        imageUrls = filesList,
                        showTutorial = true,
                    )
                )
                delay(200L)
                model.sendAction(FenbeTixUiEvent.RetryClicked)
            } else {
                model.sendAction(FenbeTixUiEvent.ShowError)
            }
        } else {
            model.sendAction(FenbeTixUiEvent.ShowError)
        }

        // Step 8: DismissClicked
        model.sendAction(FenbeTixUiEvent.DismissClicked)
    }
}
