package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/** The "qualabex" destination: the avatars tab after QualabexScreens' permission steps. */
object QualabexScreen {
    @Composable
    fun content(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<QualabexViewModel>(entry)
        reminiViewModelInitializer(viewModel)
        QualabexPermissionWiring(viewModel)
        app.qualabex.QualabexScreen(viewModel)
    }
}
