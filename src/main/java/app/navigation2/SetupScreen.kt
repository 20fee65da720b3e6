package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.appsetup.AppSetupScreen
import com.dormevan.remini.ui.appsetup.AppSetupViewModel

/** The "app_setup" destination: the app setup screen with its view model (ViewModelCImpl case 1), initialized once. */
object SetupScreen {
    @Composable
    fun content() {
        val viewModel = hiltViewModel<AppSetupViewModel>()
        reminiViewModelInitializer(viewModel)
        AppSetupScreen(viewModel)
    }
}
