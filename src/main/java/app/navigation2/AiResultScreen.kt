/*
 * Wires the AI result destination to its screen. The destination reuses
 * ArtworkResultRoute.AIResult's argument list. On each composition, content gets the view model
 * scoped to the given back stack entry, passes it to reminiViewModelInitializer, and then draws
 * ScreenComposables2's AI result content for that same entry. The ResultRoute.AiResultScreen
 * extension lets the graph reach this object.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.ArtworkResultRoute
import app.raldalor.ResultRoute
import app.raldalor.ScreenComposables2
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.airesult.AIResultViewModel

/** The "ai_result/..." destination: ArtworkResultRoute.AIResult's arguments and ScreenComposables2's AI result content. */
object AiResultScreen {
    val navArguments = ArtworkResultRoute.AIResult.navArguments

    @Composable
    fun content(entry: NavBackStackEntry) {
        // Passing entry scopes the view model to this destination, so it lasts as long as that
        // back stack entry does.
        reminiViewModelInitializer(hiltViewModel<AIResultViewModel>(entry))
        ScreenComposables2.aiResultScreenContent(entry)
    }
}

/** The graph names this destination ResultRoute.AiResultScreen. */
val ResultRoute.Companion.AiResultScreen get() = app.navigation2.AiResultScreen
