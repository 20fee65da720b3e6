/*
 * Layout callback that stores a laid-out element's height, converted from pixels to Dp, into
 * shared Compose state.
 */
package app.paywall2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class MeasureSizeCallback(
    private val converter: Density,
    private val sizeState: MutableState<Dp>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Only the height is kept; the width is ignored.
        val dpSize = with(converter) { coordinates.size.height.toDp() }
        sizeState.value = dpSize
    }
}
