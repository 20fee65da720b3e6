/*
 * Measures content with its constraints transposed and reports a transposed size, so content
 * rotated by 270 degrees fills a slot of the right shape.
 */
package app.sketch2image

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

  internal object SizeMeasureLayout : (MeasureScope, Measurable, Constraints) -> MeasureResult {
        override fun invoke(scope: MeasureScope,
                            measurable: Measurable,
                            constraints: Constraints) : MeasureResult {
            // Width and height are swapped because the content is rotated by 270 degrees.
            val placeable =
                measurable.measure(
                    Constraints(
                        minWidth = constraints.minHeight,
                        maxWidth = constraints.maxHeight,
                        minHeight = constraints.minWidth,
                        maxHeight = constraints.maxWidth,
                    )
                )

            // For example, the slider measures 325 by 55 dp, so the slot is 55 by 325.
            // PlaceWithOffsetLayout puts it at x = -325, and the rotation about the top-left maps
            // that strip back into the slot.
            return scope.layout(placeable.height, placeable.width) {
                PlaceWithOffsetLayout(placeable).invoke(this)
            }
        }
    }
