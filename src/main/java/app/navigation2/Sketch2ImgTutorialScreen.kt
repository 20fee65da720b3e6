package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.TutorialRoute
import app.tutorial.TutorialSketch2ImgScreen
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel

/** The "tutorial_sketch2img_tutorial/{from_settings}" destination: the sketch-to-image tutorial. */
object Sketch2ImgTutorialScreen {
    /** The same from_settings Boolean argument as the text-to-image tutorial. */
    val navArguments = TutorialRoute.Text2ImgTutorialBaseRoute.navArguments

    @Composable
    fun content(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<TutorialSketch2ImgViewModel>(entry)
        reminiViewModelInitializer(viewModel)
        TutorialSketch2ImgScreen(viewModel)
    }
}

/** The graph names this destination TutorialRoute.Sketch2ImgTutorialScreen. */
val TutorialRoute.Companion.Sketch2ImgTutorialScreen get() = app.navigation2.Sketch2ImgTutorialScreen
