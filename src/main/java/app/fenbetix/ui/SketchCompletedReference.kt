/*
 * Runs sketchCompleted for a finished sketch bitmap in a coroutine on viewModelScope. The caller
 * returns at once, and the work stops when the view model is cleared.
 */
package app.fenbetix.ui

import androidx.compose.ui.graphics.ImageBitmap
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SketchCompletedReference(val model: FenbeTixViewModel) : Function1<ImageBitmap, Unit> {
    override fun invoke(p0: ImageBitmap) {
        model.viewModelScope.launch {
            model.sketchCompleted(p0)
        }
    }
}
