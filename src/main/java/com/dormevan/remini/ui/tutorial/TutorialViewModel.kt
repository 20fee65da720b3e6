/*
 * Drives the state of a tutorial screen: onInitialState reads the from_settings flag, then after a
 * 1500 ms coroutine delay publishes an empty Content through setState, while withSummary rebuilds
 * a Content with a summary derived from its choices.
 */
package com.dormevan.remini.ui.tutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.EventLogger
import navigation.NavigationManager
import state.TutorialState
import tracking.Tracker
import viewmodel.BaseViewModel

class TutorialViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val eventLogger: EventLogger,
    private val navigationManager: NavigationManager,
    private val tracker: Tracker?
) : BaseViewModel<TutorialState, Any>(TutorialState.Initial) {

    companion object {
        val subjects = listOf("Robot", "Monkey", "Astronaut")
        val poses = listOf("On a spaghetti plate", "Wearing a hat", "Riding a bike")
        val styles = listOf("Hand-drawn", "3D Render", "Digital Art", "Polaroid")
    }

    private var fromSettings = false
    private var isInitialStateLoaded = false
    private var state: TutorialState.Content = TutorialState.Content()

    override fun onInitialState() {
        // A missing key yields false.
        fromSettings = savedStateHandle.get<Boolean>("from_settings") ?: false
        viewModelScope.launch {
            // This runs in viewModelScope, so clearing the view model within 1500 ms cancels it
            // before any state is set.
            delay(1500)
            state = TutorialState.Content()
            setState(state)
        }
    }

    // Joins the non-empty subject, pose and style into a comma-separated summary.
    fun TutorialState.Content.withSummary(): TutorialState.Content {
        // For example, subject "Robot", a null pose and style "Polaroid" give "Robot, Polaroid",
        // and empty strings are dropped the same way.
        val summary = listOf(subject, pose, style).filter { !it.isNullOrEmpty() }.joinToString(", ")
        return TutorialState.Content(summary, subject, pose, style)
    }
}
