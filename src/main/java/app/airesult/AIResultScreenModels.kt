package app.airesult

import app.ui.components.RichTextTag

/** The kind of image job a result button starts; the same kinds a ProcessImageTask carries. */
typealias ButtonType = ResultAction

/** The image job in progress (the state's pendingOperation): its button shows a spinner. */
typealias LoadingAction = ProcessImageTask

/** The kind of the job in progress, compared with a ResultButton's type. */
val LoadingAction.type: ButtonType
    get() = processImageTaskType

/**
 * One of the result screen's buttons: what it does, its icon and label, and the kind of job it
 * starts (null when it starts none, e.g. the pro button).
 */
data class ResultButton(
    val onClick: () -> Unit,
    val icon: Int,
    val text: String,
    val type: ButtonType?,
)

/** Which feedback survey the view model asks for. */
enum class SurveyType {
    RESULTS,
    SKETCH,
}

/** A feedback question and its answers; each answer runs its callback with its position. */
data class Survey(
    val title: String,
    val options: List<Pair<String, (Int) -> Unit>>,
)

/** Which tips the view model asks the tips dialog to show. */
enum class TipsType {
    INCREASE_TRANSFORMATION,
    DECREASE_TRANSFORMATION,
    DESCRIBE_AND_EDIT,
}

/** One tip: a title and its paragraphs, each with the tags styling its {name}...{/name} markers. */
data class Tip(
    val title: String,
    val paragraphs: List<Pair<String, List<RichTextTag>>>,
)

/** The survey for the feedback step: the feeling question first, then what went wrong; none else. */
val AIResultAction.ShowResultsFeedbackDialog.type: SurveyType?
    get() = when (resultSuggestionsStep) {
        ResultSuggestionsStep.FEELING -> SurveyType.RESULTS
        ResultSuggestionsStep.SUGGESTIONS -> SurveyType.SKETCH
        else -> null
    }

/**
 * The tips for the answer given: answers come in the order of the "what went wrong" survey
 * (didn't change much, got worse, not what I wanted), the order of TipsType.
 */
val AIResultAction.ShowResultsSuggestionDialog.type: TipsType
    get() = TipsType.values()[resultFeeling.ordinal]
