/*
 * Writes to a shared state the point in root coordinates just below a laid-out composable, for use
 * as an anchor offset.
 */
package app.qualabex

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

class totalPositionOffset(
    val offsetState: MutableState<IntOffset>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(updatedTargetComposableCoordinates: LayoutCoordinates) {
        val (x, y) = if (updatedTargetComposableCoordinates.isAttached) {
            val position = updatedTargetComposableCoordinates.positionInRoot()
            position.x.toInt() to position.y.toInt()
        } else {
            0 to 0
        }
        // Adding the height moves the offset to the bottom edge, so a top at y=40 with height 60
        // gives y=100. When detached, x and y are 0, so only the height remains.
        offsetState.value = IntOffset(x, updatedTargetComposableCoordinates.size.height + y)
    }
}
