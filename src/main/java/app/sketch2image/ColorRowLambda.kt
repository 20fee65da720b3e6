/*
 * Adds the palette to a lazy list as one item per entry, null entries included, and draws each
 * with ColorItem.
 */
package app.sketch2image

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import app.ui.components.SketchCanvasState
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel

internal fun LazyListScope.ColorRowLambda(
    state: SketchToImageState,
    onDismiss: () -> Unit,
    viewModelState: SketchCanvasState,
    onColorSelected: (Color) -> Unit
) {
    val colorArray = SketchToImageViewModel.colorPalette
    // A null key makes Compose key items by position, and every item reports the same null content
    // type.
    items(
        count = colorArray.size,
        key = null,
        contentType = ColorArrayLookupLambda(colorArray),
    ) { index ->
        ColorItem(colorArray, index, state, onDismiss, viewModelState, onColorSelected)
    }
}
