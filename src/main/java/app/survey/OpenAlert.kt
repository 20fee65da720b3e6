/*
 * Resets the tracker's action handler, then has it process the in-app survey type.
 */
package app.survey

import survey.type.SurveyType
import com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel

suspend fun openAlert(model: InAppSurveyViewModel) {
    val actionHandler = model.analyticsTracker.actionHandler
    actionHandler.reset()
    actionHandler.process(SurveyType.IN_APP_SURVEY)
}
