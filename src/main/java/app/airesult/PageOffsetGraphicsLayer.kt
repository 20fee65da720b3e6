/*
 * Sets scale and alpha on a pager item's graphics layer from how far the item's offset plus its
 * size lies from index.
 */
package app.airesult

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.abs
import dev.chrisbanes.snapper.SnapperLayoutItemInfo as PagerItemInfo

class PageOffsetGraphicsLayer(
    private val item: PagerItemInfo,
    private val index: Int
) : (GraphicsLayerScope) -> Unit{
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        with(graphicsLayer) {
            val offset =
                (item.offset + item.size).toFloat()
            val offsetFromCenter = abs(offset - index)
            // With both ends at 1f, the result is 1 for any distance. For example, offset 0, size
            // 300 and index 1 give a distance of 299, a fraction of 0 and a value of 1.
            val scale = lerp(
                1f, 1f,
                1f - offsetFromCenter.coerceIn(0f, 1f)
            )
            scaleX = scale
            scaleY = scale
            alpha = lerp(
                1f, 1f,
                1f - offsetFromCenter.coerceIn(0f, 1f)
            )
        }
    }
}
