/*
 * Advances the result feedback flow by one step per run, keyed on the Result state's
 * resultSuggestionsStep. Each step sends dialog actions to the view model and stores the next step
 * in a copied state. The flow goes from GENERAL_FEEDBACK to RECOMMENDATIONS_DIALOG to
 * OPEN_RECOMMENDATIONS to CLOSE. Analytics are tracked at the two middle steps.
 */
package app.airesult

import app.analytics4.UiEvent
import com.dormevan.remini.ui.airesult.AIResultViewModel

// selectedOption is 1-based: 1, 2 or 3
class OnNextResultSuggestionsStep(
    private val model: AIResultViewModel,
    private val selectedOption: Int
) {
    fun run() {
        // Outside the Result state the call does nothing.
        val state = model.viewModelState as? AIResultState.Result ?: return
        val option = selectedOption
        when (state.resultSuggestionsStep) {
            SuggestionsStep.GENERAL_FEEDBACK -> {
                model.sendAction(AIResultAction.ShowResultsFeedbackDialog(2))
                model.updateState(state.copy(resultSuggestionsStep = SuggestionsStep.RECOMMENDATIONS_DIALOG))
            }

            SuggestionsStep.RECOMMENDATIONS_DIALOG -> {
                // Maps the option to an analytics label; for example, 2 gives "could be better".
                // Any other value throws before an action is sent.
                val feedback = when (option) {
                    1 -> {
                        "like"
                    }

                    2 -> {
                        "could be better"
                    }

                    3 -> {
                        "dislike"
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                model.analytics.track(UiEvent.ResultGeneralFeedbackSelected(feedback))
                // Option 1 closes the dialog and keeps the step unchanged; options 2 and 3 open
                // dialog 3 and move on.
                if (option == 1) {
                    model.sendAction(AIResultAction.DismissResultsFeedbackDialog)
                    model.updateState(state.copy(resultSuggestionsStep = SuggestionsStep.RECOMMENDATIONS_DIALOG))
                } else {
                    model.sendAction(AIResultAction.ShowResultsFeedbackDialog(3))
                    model.updateState(state.copy(resultSuggestionsStep = SuggestionsStep.OPEN_RECOMMENDATIONS))
                }
            }

            SuggestionsStep.OPEN_RECOMMENDATIONS -> {
                // Actions and the state update come before the option mapping, so an option
                // outside 1 to 3 throws only after they have taken effect.
                model.sendAction(AIResultAction.DismissResultsFeedbackDialog)
                model.sendAction(AIResultAction.ShowResultsSuggestionDialog(option))
                model.updateState(state.copy(resultSuggestionsStep = SuggestionsStep.CLOSE))
                val feedback = when (option) {
                    1 -> {
                        "no change"
                    }

                    2 -> {
                        "worse result"
                    }

                    3 -> {
                        "unwanted result"
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                model.analytics.track(UiEvent.ResultSpecificFeedbackSelected(feedback))
            }

            // Closes the dialog, reports completion, and leaves the step at CLOSE.
            SuggestionsStep.CLOSE -> {
                model.sendAction(AIResultAction.DismissResultsFeedbackDialog)
                model.sendAction(AIResultAction.ResultsFeedbackCompleted)
            }
        }
    }
}
