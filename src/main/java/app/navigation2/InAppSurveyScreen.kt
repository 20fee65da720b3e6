package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel

/** The "inapp_survey_route" dialog destination. */
object InAppSurveyScreen {
    @Composable
    fun content() {
        val viewModel = hiltViewModel<InAppSurveyViewModel>()
        reminiViewModelInitializer(viewModel)
        app.survey.InAppSurveyScreen(viewModel)
    }
}
