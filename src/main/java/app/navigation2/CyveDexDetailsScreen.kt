/*
 * Wires the pack details destination to its screen. The view model is scoped to the passed entry
 * and goes to reminiViewModelInitializer before ScreenComposables draws the details for the same
 * entry.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.ScreenComposables
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel

/** The "pack_detail/{pack_id}" destination: ScreenComposables's pack details content. */
object CyveDexDetailsScreen {
    @Composable
    fun content(entry: NavBackStackEntry) {
        // Giving entry explicitly makes the content and the view model share one ViewModelStore.
        reminiViewModelInitializer(hiltViewModel<CyveDexDetailsViewModel>(entry))
        ScreenComposables.cyveDexDetailsScreen(entry)
    }
}
