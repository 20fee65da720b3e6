/*
 * Places a popup using a y taken from a shared State offset instead of the anchor bounds. The
 * anchor bounds and the layout direction are both ignored.
 */
package app.sketch2image

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.runtime.State as l1_2

/** Centers the popup horizontally and places its bottom edge at the anchor's y position. */
class CenteredPositionProvider(private val anchorSize: l1_2<IntOffset>) :
    PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Example: window width 1080, popup 400x200 and state y 900 give x 340 and y 700. Integer
        // division drops an odd leftover pixel.
        return IntOffset(
            (windowSize.width - popupContentSize.width) / 2,
            anchorSize.value.y - popupContentSize.height,
        )
    }
}
