/*
 * Clamps a proposed slider value into the range. When steps is positive, it then snaps the value
 * to the nearest of steps + 2 evenly spaced stops. The value is reported only if it differs from
 * currentValue, and the method returns true exactly when it called onValueChange and the optional
 * finished callback.
 */
package app.ui.components

import androidx.compose.ui.util.lerp
import kotlin.Function1
import kotlin.math.abs

internal class SliderValueSnapper(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val steps: Int,
    private val currentValue: Float,
    private val onValueChange: (Float) -> Unit,
    private val onValueChangeFinished: (() -> Unit)?
): Function1<Float, Boolean> {

    override fun invoke(v: Float): Boolean {
        var closestValue = v.coerceIn(
            valueRange.start,
            valueRange.endInclusive
        )

        if (steps > 0) {
            var minDelta = Float.MAX_VALUE
            var bestPoint = closestValue

            (0..steps + 1).forEach { i ->
                val t = i / (steps + 1).toFloat()
                val trueStop = lerp(valueRange.start, valueRange.endInclusive, t)
                val delta = trueStop - closestValue
                // Because the test is <=, a later stop wins an exact tie. For example, range 0..1
                // with steps 1 has stops 0, 0.5 and 1, so 0.25 snaps to 0.5.
                if (abs(delta) <= minDelta) {
                    minDelta = abs(delta)
                    bestPoint = trueStop
                }
            }

            closestValue = bestPoint
        }

        if (closestValue != currentValue) {
            onValueChange(closestValue)

            if (onValueChangeFinished != null) {
                onValueChangeFinished()
            }

            return true
        }

        return false
    }

}
