/*
 * Hides the bottom bar through the view model's navigation manager.
 */
package app.survey

import com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel

fun closeBottomSheet(model: InAppSurveyViewModel) {
    model.navigationManager.setBottomBarVisible(false)
}
