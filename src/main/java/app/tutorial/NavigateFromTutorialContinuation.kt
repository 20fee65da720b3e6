/*
 * Leaves the tutorial by calling navigateBack(false) on the view model's navigation manager.
 */
package app.tutorial

import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel

internal class NavigateFromTutorialContinuation(
    val viewModel: TutorialSketch2ImgViewModel
) {
    suspend operator fun invoke() {
        viewModel.navigationManager.navigateBack(false)
    }
}
