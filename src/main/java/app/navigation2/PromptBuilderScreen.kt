package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.raldalor.QualabexScreens
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel

/** The "qualabex_prompt_builder/{prompt}" destination: QualabexScreens' prompt builder content. */
object PromptBuilderScreen {
    @Composable
    fun content() {
        // The graph passes no entry; the destination's owner is its back stack entry.
        val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
        reminiViewModelInitializer(hiltViewModel<QualabexPromptBuilderViewModel>())
        QualabexScreens.promptBuilderContent(entry)
    }
}
