package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.QualabexScreens
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel

/** The "qualabex_skip_training_queue/{queue_hours_remaining}" destination (QualabexScreens' content); the view model reads the hours from the entry. */
object SkipTrainingQueueRoute {
    @Composable
    fun content(entry: NavBackStackEntry) {
        reminiViewModelInitializer(hiltViewModel<QualabexSkipTrainingQueueViewModel>(entry))
        QualabexScreens.skipTrainingQueueContent(entry)
    }
}
