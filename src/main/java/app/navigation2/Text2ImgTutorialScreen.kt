package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.raldalor.TutorialRoute
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.tutorial.TutorialText2ImgViewModel

/** The "tutorial_text2img_tutorial/{from_settings}" destination: the text-to-image tutorial. */
object Text2ImgTutorialScreen {
    /**
     * The from_settings Boolean, false when absent: section_tutorial is entered by its name (onboarding's
     * "get started"), and navigation refuses a graph whose start destination lacks a required argument.
     */
    val navArguments = listOf(navArgument("from_settings") { type = NavType.BoolType; defaultValue = false })

    @Composable
    fun content(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<TutorialText2ImgViewModel>(entry)
        reminiViewModelInitializer(viewModel)
        app.tutorial.text2img.TutorialRoute(viewModel)
    }
}

/** The graph names this destination TutorialRoute.Text2ImgTutorialScreen. */
val TutorialRoute.Companion.Text2ImgTutorialScreen get() = app.navigation2.Text2ImgTutorialScreen
