/*
 * Runs one prompt submission on the home screen, from the credit check through a server-side
 * generation task to publishing its images. submitPrompt checks credits, puts the view model into
 * a loading state at progress 0.01 and hands itself to the view model's generateArtwork;
 * runProgressLoop and runGeneration are then called from outside. The two share the view model's
 * state: the loop keeps advancing the loading progress while runGeneration submits a task, polls
 * its status and finally cancels progressJob. Each path ends by restoring the ArtworkState passed
 * in and clearing the loading flag.
 */
package app.home.screen

import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.error.ReminiError
import app.generation.model.ContentType
import app.generation.model.AspectRatioUtils
import app.generation.model.GenerateAction
import app.generation.model.Strength
import app.home.screen.ArtworkState.Loading as LoadingState
import app.generation.retryWithDynamicDelay
import app.texttoimage.repositories.TextToImageRepositoryImpl
import base.functional.Result
import base.functional.getOrNull
import com.dormevan.remini.ui.home.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mapping.toEventIntensity
import text2image.Text2ImageTask

internal class SubmitPromptFlow(private val viewModel: HomeViewModel) {

    suspend fun submitPrompt() {
        // When the credit check fails, no loading state is set: the out-of-credits dialog is sent
        // and the settings count is logged with the analytics event.
        if (!viewModel.canGenerateUseCase(GenerateAction.GENERATE_IMAGE)) {
            viewModel.sendAction(HomeAction.ShowOutOfCreditsDialog)
            val remaining = viewModel.settingsHolder.value.count
            viewModel.analytics.onStateChanged(UiEvent.OutOfDailyFreeGenerations(remaining))
            return
        }
        viewModel.isSubmitting = false
        val state = viewModel.viewModelState
        viewModel.setArtworkType(state.artworkType)
        // The starting progress of exactly 0.01 is what runProgressLoop checks to choose its short
        // first delay.
        viewModel.updateState(loadingState(0.01f, HomeViewModel.ANALYSIS_MESSAGES[0]))
        viewModel.loading.value = true
        viewModel.generateArtwork(this, state)
    }

    private fun loadingState(progress: Float, message: String): LoadingState = LoadingState(
        artworkType = viewModel.viewModelState.artworkType,
        prompt = viewModel.viewModelState.prompt,
        style = viewModel.viewModelState.style,
        tags = viewModel.viewModelState.tags,
        error = viewModel.viewModelState.error,
        galleryImages = viewModel.viewModelState.galleryImages,
        currentGalleryIndex = viewModel.viewModelState.currentGalleryIndex,
        currentAspectRatio = viewModel.viewModelState.aspectRatio,
        progress = progress,
        loadingMessage = message
    )

    /**
     * Puts back the given state and clears the loading flag, which ends runProgressLoop because
     * the state is no longer a LoadingState.
     */
    private fun restore(state: ArtworkState) {
        viewModel.updateState(state)
        viewModel.loading.value = false
    }

    /**
     * Used when a sketch upload yields no task id; the 150 ms pause comes between sending the
     * error dialog and leaving the loading state.
     */
    private suspend fun abort(state: ArtworkState) {
        viewModel.progressJob?.cancel()
        viewModel.sendAction(HomeAction.ShowErrorDialog)
        delay(150)
        restore(state)
    }

    /**
     * Each pass closes a quarter of the gap to 1, so progress is 1 - 0.99 × 0.75^n: 0.01, 0.2575,
     * 0.4431, and so on, passing 0.95 after 11 updates (about 0.958).
     */
    internal suspend fun runProgressLoop() {
        var messageIndex = 0
        // The loop expects a loading state when it starts.
        val initial = viewModel.viewModelState as LoadingState
        while (viewModel.viewModelState is LoadingState &&
            (viewModel.viewModelState as LoadingState).progress < 0.95f
        ) {
            val current = viewModel.viewModelState as LoadingState
            // The first pass waits only 100 ms because progress is still 0.01; every later pass
            // waits 3000 ms, so the 11 steps take about 30 seconds unless the job is cancelled.
            delay(if (current.progress == 0.01f) 100 else 3000)
            // The message index stays at 0 on the first pass (progress 0.01) and moves forward one
            // message per pass after that, stopping at the last entry.
            if (messageIndex < HomeViewModel.ANALYSIS_MESSAGES.size - 1 && current.progress > 0.1f) {
                messageIndex++
            }
            val newProgress =
                current.progress + (1f - current.progress) / 4f
            viewModel.updateState(loadingState(newProgress, HomeViewModel.ANALYSIS_MESSAGES[messageIndex]))
        }
    }

    /**
     * Task submission and status calls go through the concrete TextToImageRepositoryImpl; the `as`
     * cast throws ClassCastException if the view model holds another implementation.
     */
    private fun repository(): TextToImageRepositoryImpl =
        viewModel.textToImageRepository as TextToImageRepositoryImpl

    /**
     * A content rejection counts as done so that polling stops, but only COMPLETED is later
     * published.
     */
    private fun isDoneStatus(result: Result<ReminiError, Text2ImageTask>): Boolean {
        val status = (result as? Result.Success)?.value?.status
        return status == Text2ImageTask.Status.COMPLETED || status == Text2ImageTask.Status.FAILED_CONTENT_REJECTED
    }

    /**
     * Error results only: the update-required dialog is chosen for DEPRECATED_API errors and the
     * generic error dialog for all other errors.
     */
    private fun handleFailure(result: Result<ReminiError, Text2ImageTask>, state: ArtworkState) {
        if (result !is Result.Error) return
        viewModel.progressJob?.cancel()
        viewModel.sendAction(HomeAction.ContinueGenerate)
        if (result.error.category == ReminiError.Category.DEPRECATED_API) {
            viewModel.sendAction(HomeAction.ShowUpdateRequiredDialog)
        } else {
            viewModel.sendAction(HomeAction.ShowErrorDialog)
        }
        restore(state)
    }

    /**
     * Acts only on errors with severity 3, and also cancels generationJob; other errors are left
     * for the retry helper to handle.
     */
    private fun handleFallbackFailure(result: Result<ReminiError, Text2ImageTask>, state: ArtworkState) {
        if (result is Result.Error && result.error.severity == 3) {
            viewModel.progressJob?.cancel()
            restore(state)
            viewModel.sendAction(HomeAction.ContinueGenerate)
            viewModel.sendAction(HomeAction.ShowErrorDialog)
            viewModel.generationJob?.cancel()
        }
    }

    /**
     * Null and empty strings both become the $[NOINFO]$ marker.
     */
    private fun String?.orNoInfo(): String = if (isNullOrEmpty()) "\$[NOINFO]\$" else this

    private suspend fun publishOutput(
        output: Text2ImageTask,
        state: ArtworkState,
        taskId: String
    ) {
        val result = output.result
        // Image URLs, seeds and prompt URLs are each joined with the $[APPDELIMIT]$ marker. Images
        // without a seed are dropped from the seed list, so that list can be shorter than the URL
        // list.
        val imageUrls = result?.outputImages?.joinToString("\$[APPDELIMIT]\$") { it.url }.orNoInfo()
        val seeds = result?.outputImages?.mapNotNull { it.seed }
            ?.joinToString("\$[APPDELIMIT]\$").orNoInfo()
        val promptUrls =
            result?.outputImages?.joinToString("\$[APPDELIMIT]\$") { it.promptUrl }.orNoInfo()
        // Percent signs in the returned prompt are replaced with the $[PERCENT]$ marker.
        val safePrompt = result?.prompt?.replace("%", "\$[PERCENT]\$") ?: "\$[NOINFO]\$"
        // List toString with its brackets removed, then the style: tags [a, b] with style S give
        // "a, b S".
        val allTags = viewModel.viewModelState.tags.toString()
            .removePrefix("[").removeSuffix("]") + " " + viewModel.viewModelState.style
        viewModel.loading.value = false
        val collageUrl = result?.collage?.url ?: "\$[NOINFO]\$"
        // Only picture-based states carry an intensity; text states report MEDIUM.
        val strength = (state as? ArtworkState.PictureArtworkState)?.transformationIntensity
            ?: Strength.MEDIUM
        HomeViewModel.handleGenerationResult(
            selected = state.artworkType,
            initial = state.artworkType,
            crop = state.aspectRatio,
            intensity = strength,
            viewModel = viewModel,
            requestId = taskId.orNoInfo(),
            prompt = safePrompt,
            tags = allTags.orNoInfo(),
            images = imageUrls,
            seeds = seeds,
            promptUrls = promptUrls,
            collageUrl = collageUrl
        )
    }

    internal suspend fun runGeneration(state: ArtworkState) {
        // Tags and ratio are built from the current view model state for analytics. The intensity
        // is included only in the sketch and image events.
        val allTags = viewModel.viewModelState.tags.toString()
            .removePrefix("[").removeSuffix("]") + viewModel.viewModelState.style
        val ratio = AspectRatioUtils.ratioLabel(viewModel.viewModelState.aspectRatio)
        val prompt = viewModel.viewModelState.prompt
        viewModel.analytics.onStateChanged(
            UiEvent.GenerateButtonTap(prompt, allTags, ratio)
        )
        val strength = (state as? ArtworkState.PictureArtworkState)?.transformationIntensity
            ?: Strength.MEDIUM
        when (state.artworkType) {
            ContentType.TEXT ->
                viewModel.analytics.onStateChanged(
                    UiEvent.GenerateTextButtonTap(prompt, allTags, ratio)
                )
            ContentType.SKETCH ->
                viewModel.analytics.onStateChanged(
                    UiEvent.GenerateSketchButtonTap(prompt, allTags, ratio, toEventIntensity(strength))
                )
            ContentType.IMAGE ->
                viewModel.analytics.onStateChanged(
                    UiEvent.GenerateImageButtonTap(prompt, allTags, ratio, toEventIntensity(strength))
                )
        }

        // Picture-based states upload through the sketch use case and return early; every other
        // state goes through the text-to-image submission below.
        if (state is ArtworkState.PictureArtworkState) {
            val submitResult = viewModel.startSketchUploadUseCase.startSketchUpload(
                promptText = HomeViewModel.promptFor(viewModel),
                pictureUrl = state.pictureUrl.toString(),
                crop = state.aspectRatio,
                intensity = state.transformationIntensity
            )
            val taskId = submitResult.getOrNull()
            if (taskId == null) {
                abort(state)
                return
            }
            // Waits 2 seconds before the first status check.
            delay(2000)
            // Polls the task status with up to 150 retries and every delay bound set to 3000 ms;
            // isDoneStatus decides when a response counts as finished.
            val statusResult = retryWithDynamicDelay(
                maxRetries = 150,
                maxDelayMs = 3000,
                minDelayMs = 3000,
                defaultDelayMs = 3000,
                block = { repository().getTaskStatus(taskId) },
                delayOf = { null },
                isSuccess = { isDoneStatus(it) },
                onFailure = { handleFailure(it, state) }
            )
            viewModel.progressJob?.cancel()
            // Shows full progress with the last message for 150 ms before the result is shown or
            // an error is reported.
            viewModel.updateState(loadingState(1f, HomeViewModel.ANALYSIS_MESSAGES.last()))
            delay(150)
            val output = (statusResult as? Result.Success)?.value
            // A missing result, a failed poll or a content-rejected task all end in the generic
            // error dialog.
            if (output == null || output.status != Text2ImageTask.Status.COMPLETED) {
                viewModel.sendAction(HomeAction.ShowErrorDialog)
            } else {
                publishOutput(output, state, taskId)
                delay(200)
                restore(state)
            }
            delay(150)
            restore(state)
            return
        }

        val submitTextResult = repository().submitText2ImageTask(
            prompt = HomeViewModel.promptFor(viewModel),
            aspectRatio = viewModel.viewModelState.aspectRatio,
            useNoWatermarkEndpoint = false
        )
        // Submission errors are handled the same way as handleFailure: progress stops,
        // ContinueGenerate is sent, a dialog is chosen by error category and the state is
        // restored.
        if (submitTextResult is Result.Error) {
            viewModel.progressJob?.cancel()
            viewModel.sendAction(HomeAction.ContinueGenerate)
            if (submitTextResult.error.category == ReminiError.Category.DEPRECATED_API) {
                viewModel.sendAction(HomeAction.ShowUpdateRequiredDialog)
            } else {
                viewModel.sendAction(HomeAction.ShowErrorDialog)
            }
            restore(state)
            return
        }
        if (submitTextResult !is Result.Success) return
        val taskId = submitTextResult.value.id

        delay(2000)
        val statusResult = retryWithDynamicDelay(
            maxRetries = 150,
            maxDelayMs = 3000,
            minDelayMs = 3000,
            defaultDelayMs = 3000,
            block = { repository().getTaskStatus(taskId) },
            delayOf = { null },
            isSuccess = { isDoneStatus(it) },
            onFailure = { handleFallbackFailure(it, state) }
        )
        viewModel.progressJob?.cancel()
        viewModel.updateState(loadingState(1f, HomeViewModel.ANALYSIS_MESSAGES.last()))
        delay(150)
        val output = (statusResult as? Result.Success)?.value
        if (output == null || output.status != Text2ImageTask.Status.COMPLETED) {
            // The loading flag is cleared before the error dialog; on success publishOutput clears
            // it itself.
            viewModel.loading.value = false
            viewModel.sendAction(HomeAction.ShowErrorDialog)
        } else {
            publishOutput(output, state, taskId)
        }
        // Both outcomes end by waiting 150 ms and then restoring the state passed in.
        delay(150)
        restore(state)
    }
}
