package app.qualabex

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

// Stores the point at the bottom edge of the placed card; unattached coordinates count from the origin.
fun cardBottomPlaceUpdater(cardBottomPlace: MutableState<IntOffset>): (LayoutCoordinates) -> Unit = {
    val (x, y) = with(it) {
        // Before the layout is attached, the offset falls back to the origin, so the stored point
        // is just the card height.
        if (!isAttached) 0 to 0
        else {
            val center = positionInRoot()
            center.x.toInt() to center.y.toInt()
        }
    }
    cardBottomPlace.value = IntOffset(x, it.size.height + y)
}
