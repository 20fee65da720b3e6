/*
 * Wires the sketch-to-image result destination to its screen. SketchToImageViewModel is scoped to
 * the passed entry and goes to reminiViewModelInitializer, and then ScreenComposables2 draws its
 * content for that same entry.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.raldalor.ScreenComposables2
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel

/** The "sketch_to_image_result/..." destination: ScreenComposables2's sketch-to-image content. */
object SketchToImageResultScreen {
    @Composable
    fun content(entry: NavBackStackEntry) {
        // Initialization happens before the content call, within the same composition.
        reminiViewModelInitializer(hiltViewModel<SketchToImageViewModel>(entry))
        ScreenComposables2.sketchToImageScreenContent(entry)
    }
}
