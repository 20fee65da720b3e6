package app.sketch2image

import androidx.compose.ui.graphics.Color

/**
 * index must lie within items. An out-of-range index throws before null is returned.
 */
internal class ColorArrayLookupLambda(private val items: Array<Color?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Every item shares the same (null) content type.
        items[index]
        return null
    }
}
