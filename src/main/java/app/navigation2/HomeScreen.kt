package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.raldalor.ScreenComposables2
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.home.HomeViewModel

/** The "home" destination: ScreenComposables2's home content (view model, permission effects, actions). */
object HomeScreen {
    @Composable
    fun content() {
        // The graph passes no entry; the destination's owner is its back stack entry.
        val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
        reminiViewModelInitializer(hiltViewModel<HomeViewModel>())
        ScreenComposables2.homeScreenContent(entry)
    }
}
