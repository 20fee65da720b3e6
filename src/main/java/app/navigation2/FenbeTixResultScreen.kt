/*
 * Wires the in-painting result destination to its screen. The view model is scoped to the passed
 * entry and goes to reminiViewModelInitializer before ScreenComposables2 draws its content for
 * that entry.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.ScreenComposables2
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel

/** The "in_painting_result/..." destination: ScreenComposables2's in-painting content. */
object FenbeTixResultScreen {
    @Composable
    fun content(entry: NavBackStackEntry) {
        // Being entry-scoped, the view model survives recomposition until the entry leaves the
        // back stack.
        reminiViewModelInitializer(hiltViewModel<FenbeTixViewModel>(entry))
        ScreenComposables2.fenbeTixScreenContent(entry)
    }
}
