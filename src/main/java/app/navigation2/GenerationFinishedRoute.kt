package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.QualabexScreens
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel

/** The "qualabex_generation_finished/..." destination (QualabexScreens' content); the view model reads the collection from the entry. */
object GenerationFinishedRoute {
    @Composable
    fun content(entry: NavBackStackEntry) {
        reminiViewModelInitializer(hiltViewModel<QualabexGenerationFinishedViewModel>(entry))
        QualabexScreens.generationFinishedContent(entry)
    }
}
