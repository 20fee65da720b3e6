/*
 * Backs the text-to-image tutorial. The user picks a subject, a situation and a style from the
 * three fixed lists, and each pick is delegated to a handler object built around this view model.
 * State begins as FillingState.Empty and becomes an empty Filling 1.5 seconds after initialize.
 * The public state field is a working copy that the handlers can update, and buildPromptSummary
 * turns it into a prompt.
 */
package com.dormevan.remini.ui.tutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import app.featureflags.FeatureFlagsManager
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.tutorial.text2img.FillingState
import app.tutorial.text2img.EndTutorialHandler
import app.tutorial.text2img.SituationPickedHandler
import app.tutorial.text2img.SkipTutorialHandler
import app.tutorial.text2img.StylePickedHandler
import app.tutorial.text2img.SubjectPickedHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import cyderel.StatefulViewModel

class TutorialText2ImgViewModel(
    private val savedStateHandle: SavedStateHandle,
    val eventTracker: CompositeLogger,
    val navigationManager: Navigator,
    val repository: PreferencesRepositoryImpl,
    featureFlagsManager: FeatureFlagsManager
) : StatefulViewModel<FillingState, Any>(initialState = FillingState.Empty) {

    companion object {
        val SUBJECTS = listOf("Robot", "Monkey", "Astronaut")
        val promptSuggestions = listOf("On a spaghetti plate", "Wearing a hat", "Riding a bike")
        val styles = listOf("Hand-drawn", "3D Render", "Digital Art")

        /**
         * Joins the parts in subject, situation, style order, skipping null or empty ones: subject
         * Robot and style Digital Art with no situation give "Robot, Digital Art".
         */
        fun buildPromptSummary(currentState: FillingState.Filling) = currentState.copy(
            prompt = listOf(
                currentState.subject,
                currentState.situation,
                currentState.style
            ).filter { !it.isNullOrEmpty() }
                .joinToString(", ")
        )
    }

    /**
     * Set from the route argument in initialize; false when the argument is absent.
     */
    var fromSettings: Boolean = false
    var interactionTracked = false
    /**
     * Working copy of the filling state, separate from the published viewModelState.
     */
    var state = FillingState.Filling()

    override fun initialize() {
        fromSettings = savedStateHandle.get<Boolean>("from_settings") ?: false

        viewModelScope.launch {
            // Show an empty filling state after a short delay
            delay(1500)
            // Resets the working copy as well, so it and the published state start out equal.
            state = FillingState.Filling()
            updateState(state)
        }
    }

    fun onSubjectPicked(subject: String) = SubjectPickedHandler(this)(subject)

    fun onSituationPicked(situation: String) = SituationPickedHandler(this)(situation)

    fun onStylePicked(style: String) = StylePickedHandler(this)(style)

    fun onSkipTutorial() = SkipTutorialHandler(this)()

    fun endTutorial() = EndTutorialHandler(this)()
}
