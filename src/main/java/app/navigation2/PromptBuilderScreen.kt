package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexPromptBuilderViewModel

/** The "qualabex_prompt_builder/{prompt}" destination: the prompt builder after QualabexScreens' permission steps. */
object PromptBuilderScreen {
    @Composable
    fun content() {
        val viewModel = hiltViewModel<QualabexPromptBuilderViewModel>()
        reminiViewModelInitializer(viewModel)
        QualabexPermissionWiring(viewModel)
        app.qualabex.PromptBuilderScreen(viewModel)
    }
}
