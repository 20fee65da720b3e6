/*
 * Backs the prompt builder for avatar images. State starts as GenerationState.Ready with an empty
 * prompt, zero daily caps and a vertical aspect ratio. initialize then fills in the caps, the
 * prompt passed through the route and any saved aspect ratio, in that order. Clicks launch
 * coroutines in viewModelScope that hand this view model to external runners and continuations,
 * which is why its collaborators and job fields are internal. Back and prompt edits depend on the
 * current state: edits apply only while Ready, and back either returns the prompt or raises a
 * modal.
 */
package com.dormevan.remini.ui.qualabex

import android.Manifest
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import userconfig.UserConfigProvider as CreditsRepository
import app.upgrade.UpgradeRepository
import app.qualabex.SubmitPromptRunner
import repository.RemoteApi
import base.functional.getOrNull
import app.generation.model.AspectRatio
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.texttoimage.repositories.TextToImageRepositoryImpl
import app.qualabex.GenerationState
import app.qualabex.UiState
import app.raldalor.QualabexPromptBuilder as YoniversePromptBuilderRoute
import app.galdarel.GetCanGenerateQualabexUseCaseImpl
import java.net.URLDecoder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import cyderel.Permission
import cyderel.StatefulViewModel
import app.analytics4.EntryPoint
import app.qualabex.AspectRatioChangedCoroutine
import app.qualabex.AspectRatioClickedContinuation
import app.qualabex.CancelGenerateContinuation
import app.qualabex.ContinueGenerateContinuation
import app.qualabex.navigateToPaywall

internal class QualabexPromptBuilderViewModel(
    internal val navigationManager: Navigator,
    internal val preferences: TextToImageRepositoryImpl,
    internal val eventTracker: CompositeLogger,
    private val savedStateHandle: SavedStateHandle,
    internal val imageSelector: GetCanGenerateQualabexUseCaseImpl,
    internal val keyboardController: RemoteApi,
    private val creditsRepository: CreditsRepository,
    internal val configRepository: PreferencesRepositoryImpl,
    internal val dataParser: UpgradeRepository
) : StatefulViewModel<GenerationState, UiState>(
    initialState = GenerationState.Ready(
        prompt = "",
        maxFreeDailyImageGenerations = 0,
        maxPremiumDailyImageGenerations = 0,
        currentAspectRatio = AspectRatio.VERTICAL
    ),
    requiredPermissions = setOf(PERMISSIONS)
) {

    /**
     * Mutable handles for running work; nothing in this class assigns them, so whatever launches
     * prompt or style work stores its Job here.
     */
    internal var promptJob: Job? = null
    internal var styleJob: Job? = null

    companion object {
        val PERMISSIONS = Permission.MultiplePermissions(
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    override fun initialize() {
        viewModelScope.launch {
            val currentState = viewModelState
            // Both caps are fetched before the first update, so the zeros from the initial state
            // show until these calls return.
            val maxFreeGenerations = creditsRepository.getMaxDailyImageGenerations(considerPremium = false)
            val maxPremiumGenerations = creditsRepository.getMaxDailyImageGenerations(considerPremium = true)

            // Copies the snapshot taken before the two suspending calls; the cast requires the
            // state to be Ready.
            updateState(
                (currentState as GenerationState.Ready).copy(
                    maxFreeDailyImageGenerations = maxFreeGenerations,
                    maxPremiumDailyImageGenerations = maxPremiumGenerations,
                )
            )

            // A missing argument becomes empty; $[NOINFO]$ is stripped before URL decoding, and
            // $[PERCENT]$ becomes a literal % only after it. For example, a%20cat$[PERCENT]$
            // decodes to "a cat" and then becomes "a cat%".
            val prompt =
                URLDecoder.decode((savedStateHandle.get<String>("prompt") ?: "").replace("$[NOINFO]$", ""), "UTF-8")
                    .replace("$[PERCENT]$", "%")
            // An empty decoded prompt falls back to "@me ".
            updateState(
                (viewModelState as GenerationState.Ready).copy(
                    prompt = prompt.takeIf { it.isNotEmpty() } ?: "@me "
                )
            )
            // A saved aspect ratio replaces VERTICAL, while a failed or empty load leaves the
            // current one.
            configRepository.loadAspectRatio().getOrNull()?.let {
                updateState(
                    (viewModelState as GenerationState.Ready).copy(
                        currentAspectRatio = it
                    )
                )
            }
        }
    }

    fun onBackClicked() {
        val currentState = viewModelState
        // When Ready, back returns the current prompt as the navigation result for the prompt
        // builder route; while generating, it sends ModalStateFive instead; any other state does
        // nothing.
        when (currentState) {
            is GenerationState.Ready -> {
                viewModelScope.launch {
                    navigationManager.sendNavigationResult(
                        YoniversePromptBuilderRoute(),
                        viewModelState.prompt,
                    )
                }
            }
            is GenerationState.GeneratingImages -> sendAction(UiState.ModalStateFive)
            else -> {}
        }
    }

    /**
     * Generates avatar images from the prompt, within the user's daily cap.
     */
    fun onGenerateClicked() {
        // The prompt is read when the coroutine starts and passed with this view model to
        // SubmitPromptRunner, which does the work.
        viewModelScope.launch { SubmitPromptRunner(this@QualabexPromptBuilderViewModel, viewModelState.prompt).run() }
    }

    /** The prompt as typed; only while no generation runs. */
    fun onPromptChanged(prompt: String) {
        (viewModelState as? GenerationState.Ready)?.let { updateState(it.copy(prompt = prompt)) }
    }

    fun onAspectRatioClicked() {
        // The continuation object itself is the launch block and receives this view model; the
        // continue and cancel clicks below follow the same pattern.
        viewModelScope.launch(block = AspectRatioClickedContinuation(this))
    }

    /** Saves the chosen aspect ratio and puts it in the state (AspectRatioChangedCoroutine). */
    fun onAspectRatioSelected(aspectRatio: AspectRatio) {
        viewModelScope.launch { AspectRatioChangedCoroutine(aspectRatio) }
    }

    fun onContinueGenerateClicked() {
        viewModelScope.launch(block = ContinueGenerateContinuation(this))
    }

    fun onCancelGenerateClicked() {
        viewModelScope.launch(block = CancelGenerateContinuation(this))
    }

    /** The free daily cap's upgrade: the paywall of the avatar image limit. */
    fun onUpgradeClicked() {
        // Opens the paywall tagged with the avatar image generation limit popup entry point.
        viewModelScope.launch { navigateToPaywall(navigationManager, EntryPoint.QUALABEX_IMAGE_GENERATION_LIMIT_POPUP) }
    }
}
