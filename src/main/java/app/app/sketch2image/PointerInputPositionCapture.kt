/*
 * Records a layout's size once, on the first callback, into shared state.
 */
package app.sketch2image

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

 internal class PointerInputPositionCapture(private val hasPosition: MutableState<Boolean>, private val size: MutableState<IntSize>) : (LayoutCoordinates) -> Unit {
            override fun invoke(it: LayoutCoordinates) {
                // Only the first reported size is kept.
                if (!hasPosition.value) {
                    size.value = it.size
                    // Once this latches true, later callbacks leave size untouched while
                    // hasPosition stays true.
                    hasPosition.value = true
                }
            }
        }
