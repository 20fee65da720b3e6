/*
 * Layout callback that converts the measured height from pixels to dp using the given density. It
 * passes the result to updateBannerPosition in the view model's scope, launching a new coroutine
 * on each call.
 */
package app.mainscreen.ui

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.main.MainScreenViewModel
import kotlinx.coroutines.launch

class PositionChangedHandler(
    private val positionTracker: Density,
    private val viewModel: MainScreenViewModel,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val size = with(positionTracker) { coordinates.size.height.toDp() }
        viewModel.viewModelScope.launch {
            updateBannerPosition(viewModel, size)
        }
    }
}
