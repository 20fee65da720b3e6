package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.qualabex.ResultScreen
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel

/** The "qualabex_generation_finished/..." destination; the view model reads the collection from the entry. */
object GenerationFinishedRoute {
    @Composable
    fun content(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<QualabexGenerationFinishedViewModel>(entry)
        reminiViewModelInitializer(viewModel)
        ResultScreen(viewModel)
    }
}
