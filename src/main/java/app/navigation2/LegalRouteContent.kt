package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.legal3.LegalScreen
import app.raldalor.LegalRoute
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.legal.LegalViewModel

/** The "legal/..." destination: the legal screen with the entry's view model, which reads the route arguments. */
@Composable
fun LegalRoute.Companion.content(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<LegalViewModel>(entry)
    reminiViewModelInitializer(viewModel)
    LegalScreen(viewModel)
}
