/*
 * Layout callback that writes a node's measured height into a shared Dp state, so composables
 * reading that state can react to the size.
 */
package app.paywall2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density

public class SizeMeasurer(
    private val density: Density,
    private val offsetState: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    public override operator fun invoke(coordinates: LayoutCoordinates) {
        // The pixel height is converted with the given density; for example, 300 px at density 2.0
        // becomes 150 dp.
        offsetState.value = with(density) { coordinates.size.height.toDp() }
    }
}
