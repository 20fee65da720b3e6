package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.QualabexScreens
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/** The "qualabex" destination: QualabexScreens' avatars-tab content (view model, permission reports, pending request, screen). */
object QualabexScreen {
    @Composable
    fun content(entry: NavBackStackEntry) {
        reminiViewModelInitializer(hiltViewModel<QualabexViewModel>(entry))
        QualabexScreens.qualabexContent(entry)
    }
}
