/*
 * Each time it is called, stores a layout's position in the root into shared state as whole
 * pixels.
 */
package app.sketch2image

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

  class TargetCoordinatesCapture(private val coordinates: MutableState<IntOffset>) : (LayoutCoordinates) -> Unit {
            override fun invoke(updatedTargetComposableCoordinates: LayoutCoordinates) {
                var xPos = 0
                var yPos = 0
                // A detached layout stores (0, 0), because positionInRoot is queried only while
                // the layout is attached.
                if (updatedTargetComposableCoordinates.isAttached) {
                    val position = updatedTargetComposableCoordinates.positionInRoot()
                    // toInt truncates toward zero, so 12.7 becomes 12 and -3.4 becomes -3.
                    xPos = position.x.toInt()
                    yPos = position.y.toInt()
                }
                coordinates.value = IntOffset(xPos, yPos)
            }

        }
