package app.airesult

import app.analytics4.UiEvent
import com.dormevan.remini.ui.airesult.AIResultViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The body of AIResultViewModel.sendFeedback: records the answer to the feeling question, then
 * closes the feedback when the user likes the result, or shows the suggestions for that feeling.
 */
class ResultFeelingSubmitter(
    private val model: AIResultViewModel,
    private val resultFeeling: ResultFeeling,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = model.viewModelState as? AIResultState.Result ?: return
        val feedback = when (resultFeeling) {
            ResultFeeling.LIKE -> "like"
            ResultFeeling.COULD_BE_BETTER -> "could be better"
            ResultFeeling.DISLIKE -> "dislike"
        }
        model.eventLogger.log(UiEvent.ResultGeneralFeedbackSelected(feedback))
        // The question closes on any answer; the tips, if any, come in its place.
        model.sendAction(AIResultAction.CloseDialogs)
        if (resultFeeling == ResultFeeling.LIKE) {
            model.updateState(current.copy(resultSuggestionsStep = null))
        } else {
            model.sendAction(AIResultAction.ShowResultsSuggestionDialog(resultFeeling))
            model.updateState(current.copy(resultSuggestionsStep = ResultSuggestionsStep.SUGGESTIONS))
        }
    }
}
