package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.raldalor.ScreenComposables
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.explore.viewmodels.ExploreViewModel

/** The "explore" destination: ScreenComposables's explore content. */
object ExploreScreen {
    @Composable
    fun content() {
        // The graph passes no entry; the destination's owner is its back stack entry.
        val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
        reminiViewModelInitializer(hiltViewModel<ExploreViewModel>())
        ScreenComposables.exploreScreen(entry)
    }
}
