package app.ui.components

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import kotlin.math.abs

/**
 * Sets the state to the mapped value when it differs by more than a thousandth of the range
 * and the current value lies within the target range.
 */
class AnimateFloatStep(
    val step: ClosedFloatingPointRange<Float>,
    val easeBasic: (Float) -> Float,
    val startValue: Float,
    val value: MutableState<Float>,
    val target: ClosedFloatingPointRange<Float>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // The threshold is a thousandth of the step range. For example, a range of 0..100 gives
        // 0.1.
        val threshold = (step.endInclusive - step.start) / 1000
        val mapped = easeBasic(startValue)
        val state = value
        // The state is written only for a visible change while the current value is in the target
        // range. Smaller differences leave it untouched.
        if (abs(mapped - state.value) > threshold && target.contains(state.value)) {
            state.value = mapped
        }
    }
}
