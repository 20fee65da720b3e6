/*
 * Runs an in-app survey: initialize opens the alert and sets the ShowAlert state, and
 * onAnswerSelected checks the chosen answer before it closes the bottom sheet.
 */
package com.dormevan.remini.ui.Surveys.InAppSurvey

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.logging2.CompositeLogger
import app.navigation2.Navigator
import cyderel.StatefulViewModel
import app.survey.closeBottomSheet
import app.survey.InAppSurveyAction
import app.survey.openAlert
import app.survey.SurveyDefaults
import intents.InAppSurveyActionSource

class InAppSurveyViewModel(
    val navigationManager: Navigator,
    surveyRepository: CompositeLogger,
    val analyticsTracker: InAppSurveyActionSource
) : StatefulViewModel<InAppSurveyAction, SurveyDefaults>(InAppSurveyAction.Idle) {

    val surveyRepository = surveyRepository

    override fun initialize() {

        viewModelScope.launch {
            openAlert(this@InAppSurveyViewModel)
        }
        // This runs as soon as launch returns, so the state change and the default action do not
        // wait for openAlert to finish.
        updateState(InAppSurveyAction.ShowAlert())
        sendAction(SurveyDefaults.Default)
    }

    fun onAnswerSelected(index: Int) {
        // Answers are numbered from 1; 0 stands for a missing answer.
        when (index) {
            0 -> throw NullPointerException()
            // Only 1 and 2 pass through; any other value throws here, so the bottom sheet stays
            // open.
            1, 2 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }

        viewModelScope.launch {
            closeBottomSheet(this@InAppSurveyViewModel)
        }
    }
}
