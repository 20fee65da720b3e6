/*
 * Starts one text-to-image generation for the given prompt, or sends the user to a paywall or a
 * modal when generation is not allowed. When allowed, it launches two coroutines in the view
 * model's scope. promptJob animates a progress bar. styleJob submits the task, polls its status,
 * reports analytics and, on status 2, navigates to the result screen. Both coroutines read and
 * write the same view model state. styleJob cancels promptJob before it writes the final progress
 * or restores the state saved before generation. run() returns once both jobs are launched, not
 * when the generation finishes.
 */
package app.qualabex

import androidx.lifecycle.viewModelScope
import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import app.error.ReminiError
import app.generation.model.ContentType
import app.generation.model.GenerateAction
import app.generation.model.Strength
import app.navigation2.NavigationCommand
import app.raldalor.ResultRoute
import base.retry.retryWithBackoff
import kotlinx.coroutines.delay
import repository.RemoteApi
import app.ui.ViewUtils.Companion.asTextValue
import text2image.Text2ImageTask
import app.raldalor.ArtworkResultRoute
import base.functional.Result
import base.functional.getOrNull
import com.dormevan.remini.ui.home.HomeViewModel
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Holds the view model whose state, jobs, trackers and navigation it drives, and the prompt text
 * sent to the backend.
 */
internal class SubmitPromptRunner(
    private val viewModel: QualabexPromptBuilderViewModel,
    private val prompt: String,
) {
    /**
     * A suspend function, so it must be called from a coroutine; the suspend calls are the
     * imageSelector call on this path and observeUpgrade().first() on the other.
     */
    suspend fun run() {
        // The selector's Boolean decides between generating and the upgrade, paywall and modal
        // handling in the else branch.
        val canGenerate = viewModel.imageSelector.invoke(GenerateAction.GENERATE_IMAGE)
        if (canGenerate) {
            // This pre-generation state is what every failure and completion path below passes
            // back to updateState, so the screen leaves the loading state.
            val updatedState = viewModel.viewModelState as GenerationState
            viewModel.updateState(
                newState = GenerationState.GeneratingImages(
                    prompt = updatedState.prompt,
                    maxFreeDailyImageGenerations = viewModel.viewModelState.maxFreeDailyImageGenerations,
                    maxPremiumDailyImageGenerations = viewModel.viewModelState.maxPremiumDailyImageGenerations,
                    currentAspectRatio = viewModel.viewModelState.currentAspectRatio,
                    progress = 0.01f,
                    loadingMessage = HomeViewModel.ANALYSIS_MESSAGES[0],
                ),
            )
            // Stored on the view model so that styleJob and the severity-3 error handler can
            // cancel it.
            viewModel.promptJob =
                viewModel.viewModelScope.launch {
                    var index = 0
                    // Captured once at launch, so the progress clause in the loop condition never
                    // changes. The loop stops only when the state leaves GeneratingImages or
                    // promptJob is cancelled.
                    val initialLoadingState = viewModel.viewModelState as GenerationState.GeneratingImages

                    // the progress checked here is the one captured before the loop
                    while (
                        initialLoadingState.progress < 0.95f &&
                        viewModel.viewModelState is GenerationState.GeneratingImages
                    ) {
                        // the first delay is short so the progress moves more or less instantly
                        val updatedStateLoading = viewModel.viewModelState as GenerationState.GeneratingImages
                        // Exact float equality holds here because the first state was built from
                        // the same 0.01f literal. Later ticks have other values, so every delay
                        // after the first is 2000 ms.
                        val delayTime = if (updatedStateLoading.progress == 0.01f) 100L else 2000L
                        delay(delayTime)
                        // Page 0 (first message) shows until progress > 0.1
                        if (index < HomeViewModel.ANALYSIS_MESSAGES.size - 1) {
                            // Trace: on the first tick progress is 0.01, so index stays 0. On the
                            // second tick progress is 0.175, so index becomes 1. Index stops
                            // growing at the last message, so it never goes past the array bounds.
                            if (updatedStateLoading.progress > 0.1f) {
                                // Moves at most one message per tick, so each message shows for at
                                // least one 2-second interval.
                                index++
                            }
                        }
                        // make the progress 1/6th closer to 100% every time
                        viewModel.updateState(
                            newState =
                                (viewModel.viewModelState as GenerationState.GeneratingImages).copy(
                                    progress =
                                        updatedStateLoading.progress +
                                            (1f - updatedStateLoading.progress) / 6,
                                    loadingMessage = HomeViewModel.ANALYSIS_MESSAGES[index],
                                ),
                        )
                    }
                }
            // An async request to backend that may take a while to get the result.
            viewModel.styleJob =
                viewModel.viewModelScope.launch {
                    // The third argument is passed as true. The aspect ratio is read from the live
                    // state at submission time.
                    val taskCreationResult =
                        viewModel.preferences
                            .submitText2ImageTask(
                                prompt,
                                viewModel.viewModelState.currentAspectRatio,
                                true,
                            )
                    // Only two outcomes are handled: an Error stops the progress and shows modals,
                    // and a Success starts polling.
                    when (taskCreationResult) {
                        is Result.Error -> {
                            // An error occurred
                            val error = taskCreationResult.error
                            // Cancelled first, so the ticker cannot write a GeneratingImages state
                            // after the restore on the last line of this branch.
                            viewModel.promptJob?.cancel()
                            // ModalStateSix is sent on every creation error, then one more modal
                            // follows based on the error category.
                            viewModel.sendAction(UiState.ModalStateSix)
                            when (error.category) {
                                // DEPRECATED_API gets ModalStateSeven; every other category gets
                                // ModalStateOne.
                                ReminiError.Category.DEPRECATED_API -> {
                                    viewModel.sendAction(UiState.ModalStateSeven)
                                }
                                else -> {
                                    viewModel.sendAction(UiState.ModalStateOne)
                                }
                            }
                            // Restores the state saved before generation.
                            viewModel.updateState(newState = updatedState)
                        }
                        is Result.Success -> {
                            // Task created successfully
                            var taskResult = taskCreationResult.value
                            // This id is reused for polling, for both analytics events and for the
                            // result route.
                            val taskId = taskResult.id
                            // The start event uses the textbox entry point and no pack or
                            // collection id.
                            viewModel.eventTracker.onStateChanged(
                                UiEvent.DreamboothInferenceStarted(
                                    taskId.asTextValue(),
                                    packId = null,
                                    collectionId = null,
                                    EntryPoint.DREAMBOOTH_TEXTBOX,
                                ),
                            )
                            // Waits 4 seconds after creation before the first status request.
                            delay(4000)
                            // True only for a Success whose status is 2 or 3. An Error result or
                            // any other status makes it false.
                            val taskAcceptedCondition: (Result<ReminiError, Text2ImageTask>) -> Boolean =
                                {
                                    it is Result.Success &&
                                        arrayOf(2, 3).contains(
                                            it.value?.status,
                                        ) // 2 (successful) or 3 (failed)
                                }
                            // Then check for the result after a period of time
                            val taskAcceptance =
                                retryWithBackoff(
                                    maxRetries = 150,
                                    initialDelay = 1500L, // 1.5 seconds
                                    maxDelay = 3000,
                                    factor = 1.0,
                                    block = { viewModel.preferences.getTaskStatus(taskId) },
                                    shouldRetry = taskAcceptedCondition,
                                    getError = { res: Result<ReminiError, Text2ImageTask> ->
                                        if (res is Result.Error) {
                                            // Only errors with severity 3 end the flow here. Other
                                            // errors leave the state and jobs untouched.
                                            if (res.error.severity == 3) {
                                                // Stops the ticker, restores the saved state and
                                                // shows ModalStateSix then ModalStateOne, matching
                                                // the creation-error path.
                                                viewModel.promptJob?.cancel()
                                                viewModel.updateState(
                                                    newState = updatedState,
                                                )
                                                viewModel.sendAction(UiState.ModalStateSix)
                                                viewModel.sendAction(UiState.ModalStateOne)
                                                // styleJob is the coroutine running this code, so
                                                // cancelling it stops this flow at a later
                                                // suspension point.
                                                viewModel.styleJob?.cancel()
                                            }
                                        }
                                    },
                                )
                            // Cancels the ticker before progress is set to 1, so a pending tick
                            // cannot overwrite the full bar.
                            viewModel.promptJob?.cancel()
                            viewModel.updateState(
                                newState =
                                    (viewModel.viewModelState as GenerationState.GeneratingImages).copy(
                                        progress = 1f,
                                        loadingMessage = HomeViewModel.ANALYSIS_MESSAGES.last(),
                                    ),
                            )
                            // Null when polling ended in an Error, so both analytics fields and
                            // the status below fall back.
                            val taskStatusResponse = taskAcceptance.getOrNull()
                            // Trace: a null response gives 3, a status of 0 gives 3, and a status
                            // of 2 stays 2.
                            val status = taskStatusResponse?.status?.takeIf { story -> story != 0 } ?: 3

                            // Sends one copy of the result prompt per output image, with the
                            // matching indices. For three images that is three identical prompts
                            // and [0, 1, 2]. Both values are null when there are no output images.
                            viewModel.eventTracker.onStateChanged(
                                UiEvent.DreamboothInferenceEnded(
                                    taskId.asTextValue(),
                                    packId = null,
                                    collectionId = null,
                                    status = status,
                                    taskStatusResponse?.result?.outputImages?.let { outputImages ->
                                        List(outputImages.size) { taskStatusResponse.result?.prompt ?: "" }
                                    },
                                    taskStatusResponse?.result?.outputImages?.indices?.toList(),
                                    EntryPoint.DREAMBOOTH_TEXTBOX,
                                ),
                            )
                            // Adds a short pause between the final progress update and the
                            // navigation or modal below.
                            delay(150)

                            // Only a successful response with status 2 leads to the result screen.
                            // Status 3 or a polling error goes to the else branch.
                            val successTaskStatus = (taskAcceptance as? Result.Success)?.value
                            // The status checked here is the raw one, not the fallback value
                            // computed above.
                            if (successTaskStatus != null && successTaskStatus.status == 2) {
                                // Trace: two images give "u1$[APPDELIMIT]$u2". Null outputImages
                                // gives "$[NOINFO]$". An empty list gives "", which ifEmpty
                                // replaces later.
                                val imageUrls =
                                    successTaskStatus.result?.outputImages
                                        ?.map { it.url }
                                        ?.joinToString("$[APPDELIMIT]$") ?: "$[NOINFO]$"
                                // Built the same way as imageUrls, from each image's promptUrl.
                                val promptUrls =
                                    successTaskStatus.result?.outputImages
                                        ?.map { it.promptUrl }
                                        ?.joinToString("$[APPDELIMIT]$") ?: "$[NOINFO]$"
                                // mapNotNull drops null seeds, so this list can be shorter than
                                // the image list and its positions may not line up with the
                                // images.
                                val seeds =
                                    successTaskStatus.result
                                        ?.outputImages
                                        ?.mapNotNull { it.seed }
                                        ?.joinToString("$[APPDELIMIT]$") ?: "$[NOINFO]$"
                                // Always empty, so the styles argument below always becomes
                                // "$[NOINFO]$".
                                val generationId = ""

                                (viewModel.keyboardController as RemoteApi).increaseQualabexGenerationFlowCount(
                                    action = GenerateAction.GENERATE_IMAGE,
                                )

                                // Launched as a separate coroutine in viewModelScope, so the
                                // navigation is not part of styleJob.
                                viewModel.viewModelScope.launch {
                                    // Each "%" in the prompt is replaced with "$[PERCENT]$" before
                                    // it goes into the route. A missing prompt becomes
                                    // "$[NOINFO]$".
                                    viewModel.navigationManager.navigateToScreen(
                                        NavigationCommand.ResultCommand.NavigateTo(
                                                ArtworkResultRoute.AIResult(
                                                    taskId = taskId,
                                                    prompt = (taskAcceptance as Result.Success).value.result?.prompt?.replace("%", "$[PERCENT]$")
                                                        ?: "$[NOINFO]$",
                                                    styles = generationId.ifEmpty { "$[NOINFO]$" },
                                                    artworkType = ContentType.TEXT,
                                                    aspectRatio = viewModel.viewModelState.currentAspectRatio,
                                                    transformationIntensity = Strength.MEDIUM,
                                                    imagesUrl = imageUrls.ifEmpty { "$[NOINFO]$" },
                                                    seeds = seeds.ifEmpty { "$[NOINFO]$" },
                                                    promptImagesUrl = promptUrls.ifEmpty { "$[NOINFO]$" },
                                                    collageUrl = successTaskStatus.result?.collage?.url ?: "$[NOINFO]$",
                                                    fromQualabex = true,
                                                ),
                                        ),
                                    )
                                    // Restores the pre-generation state after navigation. The last
                                    // line of this branch also restores it, and the order of the
                                    // two restores is not fixed.
                                    viewModel.updateState(
                                        newState =
                                            updatedState,
                                    )
                                }
                            } else {
                                // Sent for status 3, for any other non-2 status and for polling
                                // that ended in an error.
                                viewModel.sendAction(UiState.ModalStateOne)
                            }
                            // Runs on both the success and failure paths, restoring the saved
                            // state 150 ms after the branch above.
                            delay(150)
                            viewModel.updateState(newState = updatedState)
                        }
                    }
                }
        } else {
            // Takes only the first value the flow emits, then stops collecting.
            val result = viewModel.dataParser.observeUpgrade().first()

            if (!result) {
                // Trace: with no upgrade and a free daily limit of 0, the user goes to the
                // paywall. With any other limit, ModalStateNine is shown.
                if (viewModel.viewModelState.maxFreeDailyImageGenerations == 0) {
                    viewModel.navigationManager.navigateToScreen(NavigationCommand.ResultCommand.NavigateTo(ResultRoute.Paywall(EntryPoint.QUALABEX_IMAGE_GENERATION_LIMIT_POPUP)))
                } else {
                    viewModel.sendAction(UiState.ModalStateNine)
                }
            } else {
                // Sent when observeUpgrade's first value is true but the selector refused
                // generation.
                viewModel.sendAction(UiState.ModalStateEleven)
            }
        }
    }
}
