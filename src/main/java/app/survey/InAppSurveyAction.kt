/*
 * The closed set of survey UI states: idle, an alert carrying a URL, or a survey.
 */
package app.survey

sealed class InAppSurveyAction {
    object Idle : InAppSurveyAction()
    data class ShowAlert(
        val url: String = "https://survey.example/jfe/form/SV_PLACEHOLDER"
    ) : InAppSurveyAction()
    data class ShowSurvey(val url: String) : InAppSurveyAction()
}
