/*
 * Wires the debug custom-current-time destination to its screen. It fetches SetJalraLixViewModel,
 * passes it to reminiViewModelInitializer, then renders the screen with it.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.jalralix.SetJalraLixViewModel

/** The "custom_current_time" debug destination. */
object JalraLixScreen {
    @Composable
    fun content() {
        val viewModel = hiltViewModel<SetJalraLixViewModel>()
        reminiViewModelInitializer(viewModel)
        // This is fully qualified because this object has the same simple name as the screen
        // composable.
        app.ui.jalralix.JalraLixScreen(viewModel)
    }
}
