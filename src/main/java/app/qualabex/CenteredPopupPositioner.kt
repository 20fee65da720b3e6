/*
 * Positions a popup centered horizontally in the window, with its top at the anchor height stored
 * in shared state.
 */
package app.qualabex

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class CenteredPopupPositioner(private val anchorSize: MutableState<IntSize>) : PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize,
        ): IntOffset {
            // Integer halving, e.g. window 1080 and popup 600 give x 240; the anchor bounds and
            // layout direction are not used.
            val centeredX = (windowSize.width - popupContentSize.width) / 2
            // Read at call time, so the latest stored anchor size applies.
            val y = anchorSize.value.height
            return IntOffset(centeredX, y)
        }
}
