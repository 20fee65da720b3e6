/*
 * Layout modifier that keeps the child's measured size but reports at least a minimum size,
 * centering the child in any extra space.
 */
package app.ui.components

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import kotlin.math.max
import kotlin.math.roundToInt

internal class MinSizeModifier(private val minSize: DpSize) : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // Example: a 30px-wide child with a 48px minimum reports 48 and is placed at x = 9; a 31px
        // child gives 8.5, rounded to 9.
        val width = max(placeable.width, minSize.width.roundToPx())
        val height = max(placeable.height, minSize.height.roundToPx())

        return layout(width, height, emptyMap()) {
            placeable.place(
                ((width - placeable.width) / 2f).roundToInt(),
                ((height - placeable.height) / 2f).roundToInt()
            )
        }
    }

    /**
     * Equality by minSize alone lets two instances with the same size compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MinSizeModifier

        return minSize == other.minSize
    }

    override fun hashCode(): Int {
        return minSize.hashCode()
    }
}
