/*
 * Backs the sketch-to-image video tutorial. Each user action launches a coroutine object built
 * around this view model, which can read and replace fillingState, the working copy kept apart
 * from the published state. onVideoStoppedPlaying publishes either that copy or, once both a
 * situation and a subject are set, a Completed state carrying its prompt. In Completed, pressing
 * the art toggles the sketch view. SketchResources maps a picked situation and subject to a sketch
 * drawable and a prompt tag by case-insensitive substring matching.
 */
package com.dormevan.remini.ui.tutorial.sketch2img

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics4.UiEvent
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.tutorial.ConvertArtClickedCoroutine
import app.tutorial.EndTutorialContinuation
import app.tutorial.NavigateFromTutorialContinuation
import app.tutorial.SituationPickedCoroutine
import app.tutorial.SkipTutorialClickedCoroutine
import app.tutorial.StartTutorialClickedCoroutine
import app.tutorial.SubjectPickedCoroutine
import app.tutorial.TutorialState
import com.dormevan.dawn.ai.R
import kotlinx.coroutines.launch
import cyderel.StatefulViewModel

class TutorialSketch2ImgViewModel(
    private val savedStateHandle: SavedStateHandle,
    val eventTracker: CompositeLogger,
    val navigationManager: Navigator,
    val repository: PreferencesRepositoryImpl
) : StatefulViewModel<TutorialState, Any>(initialState = TutorialState.Idle) {

    companion object {
        val scenes = listOf("Tropical Jungle", "Under the ocean")
        val prompts = listOf("A beautiful lion", "An astronaut")

        /**
         * Situation comes before subject: Tropical Jungle with An astronaut gives "Tropical
         * Jungle, An astronaut", and null or empty parts are skipped; situation and subject are
         * copied back unchanged.
         */
        fun TutorialSketch2ImgViewModel.withPromptSummary(currentState: TutorialState.Filling) = currentState.copy(
            prompt = listOf(
                currentState.situation,
                currentState.subject
            ).filter { !it.isNullOrEmpty() }
                .joinToString(", "),
            situation = currentState.situation,
            subject = currentState.subject
        )
    }

    /**
     * Mutable working copy; onVideoStoppedPlaying updates it before publishing it or a Completed
     * state built from its prompt.
     */
    var fillingState = TutorialState.Filling()

    fun onTutorialStarted() {
        viewModelScope.launch { StartTutorialClickedCoroutine(this@TutorialSketch2ImgViewModel)() }
    }

    fun onTutorialSkipped() {
        viewModelScope.launch { SkipTutorialClickedCoroutine(this@TutorialSketch2ImgViewModel)() }
    }

    fun onSituationPicked(situation: String) {
        viewModelScope.launch { SituationPickedCoroutine(this@TutorialSketch2ImgViewModel, situation)() }
    }

    fun onSubjectPicked(subject: String) {
        viewModelScope.launch { SubjectPickedCoroutine(this@TutorialSketch2ImgViewModel, subject)() }
    }

    fun convertArt() {
        viewModelScope.launch { ConvertArtClickedCoroutine(this@TutorialSketch2ImgViewModel)() }
    }

    fun endTutorial() {
        viewModelScope.launch { EndTutorialContinuation(this@TutorialSketch2ImgViewModel)() }
    }

    /**
     * Suspends rather than launching its own coroutine, unlike the other actions, so callers must
     * already be inside a coroutine.
     */
    suspend fun navigateFromTutorial() = NavigateFromTutorialContinuation(this)()

    /**
     * A clip ended: options can be tapped again, and once both a situation and a subject are
     * picked the tutorial shows the sketch with its prompt.
     */
    fun onVideoStoppedPlaying() {
        // The working copy records the stop even when Completed is published, so later reads of
        // fillingState see the clip as stopped.
        fillingState = fillingState.copy(videoPlaying = false)
        // Both picks are needed; with only one, the Filling copy is republished so the user can
        // pick again.
        if (fillingState.situation != null && fillingState.subject != null) {
            updateState(TutorialState.Completed(prompt = fillingState.prompt))
        } else {
            updateState(fillingState)
        }
    }

    /**
     * While the converted art is pressed, the sketch shows again.
     */
    fun onSketchPressedState(pressed: Boolean) {
        // Ignored unless the published state is Completed; only seeingSketch changes, and the
        // prompt is kept.
        val completed = viewModelState as? TutorialState.Completed ?: return
        updateState(completed.copy(seeingSketch = pressed))
    }

    override fun initialize() {
        // The flag is read but not used here
        savedStateHandle.get<Boolean>("from_settings")?.let { }

        viewModelScope.launch {
            eventTracker.onStateChanged(UiEvent.Sketch2ImageVideoTutorialDisplayed)
        }
    }

    object SketchResources {
        fun getSketchDrawable(situation: String?): Int {
            // Matching is case-insensitive substring search, jungle is tested before ocean, and a
            // null situation or one matching neither gives the paywall banner drawable.
            return when {
                situation?.contains("jungle", ignoreCase = true) == true -> {
                    when {
                        situation.contains("lion", ignoreCase = true) -> R.drawable.tutorial_sketch2img_jungle_lion_sketch
                        else -> R.drawable.tutorial_sketch2img_jungle_astronaut_sketch
                    }
                }

                situation?.contains("ocean", ignoreCase = true) == true -> {
                    when {
                        situation.contains("lion", ignoreCase = true) -> R.drawable.tutorial_sketch2img_under_ocean_lion_sketch
                        else -> R.drawable.tutorial_sketch2img_under_ocean_astronaut_sketch
                    }
                }

                else -> R.drawable.paywall_banner
            }
        }

        fun getPromptTag(situation: String?, subject: String?): String {
            // Situation Under the ocean with subject A beautiful lion gives
            // tutorial_under_ocean_lion; a known scene with an unknown subject gives the bare
            // scene tag, and an unknown or null situation gives an empty string.
            return when {
                situation?.contains("jungle", ignoreCase = true) == true -> {
                    when {
                        subject?.contains("lion", ignoreCase = true) == true -> "tutorial_jungle_lion"
                        subject?.contains("astronaut", ignoreCase = true) == true -> "tutorial_jungle_astronaut"
                        else -> "tutorial_jungle"
                    }
                }

                situation?.contains("ocean", ignoreCase = true) == true -> {
                    when {
                        subject?.contains("lion", ignoreCase = true) == true -> "tutorial_under_ocean_lion"
                        subject?.contains("astronaut", ignoreCase = true) == true -> "tutorial_under_ocean_astronaut"
                        else -> "tutorial_under_ocean"
                    }
                }

                else -> ""
            }
        }
    }
}
