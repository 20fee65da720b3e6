package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.raldalor.SettingsComposables
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.settings.SettingsViewModel

/** The "settings" destination: SettingsComposables' settings content (view model, permission reports, actions, screen). */
object SettingsScreen {
    @Composable
    fun content() {
        // The graph passes no entry; the destination's owner is its back stack entry.
        val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
        reminiViewModelInitializer(hiltViewModel<SettingsViewModel>())
        SettingsComposables.settingsScreen(entry)
    }
}
