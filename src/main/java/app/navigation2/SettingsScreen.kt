package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.settings.SettingsViewModel

/** The "settings" destination. */
object SettingsScreen {
    @Composable
    fun content() {
        val viewModel = hiltViewModel<SettingsViewModel>()
        reminiViewModelInitializer(viewModel)
        app.settings.compose.SettingsScreen(viewModel)
    }
}
