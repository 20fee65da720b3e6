package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.raldalor.ScreenComposables2
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.Surveys.InAppSurvey.InAppSurveyViewModel

/** The "inapp_survey_route" dialog destination: ScreenComposables2's survey content (view model, permission effects, actions). */
object InAppSurveyScreen {
    @Composable
    fun content() {
        // The graph passes no entry; the destination's owner is its back stack entry.
        val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
        reminiViewModelInitializer(hiltViewModel<InAppSurveyViewModel>())
        ScreenComposables2.inAppSurveyScreenContent(entry)
    }
}
