package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.TutorialRoute
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel

/** The "tutorial_text2img_tutorial/{from_settings}" destination: the text-to-image tutorial. */
object Text2ImgTutorialScreen {
    val navArguments = TutorialRoute.Text2ImgTutorialRoute.navArguments

    @Composable
    fun content(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<TutorialText2ImgViewModel>(entry)
        reminiViewModelInitializer(viewModel)
        app.tutorial.text2img.TutorialRoute(viewModel)
    }
}

/** The graph names this destination TutorialRoute.Text2ImgTutorialScreen. */
val TutorialRoute.Companion.Text2ImgTutorialScreen get() = app.navigation2.Text2ImgTutorialScreen
