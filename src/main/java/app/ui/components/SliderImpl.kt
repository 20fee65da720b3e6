package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect

/**
 * Keeps the slider's offset state in step with value after each composition (see AnimateFloatStep).
 */
@Composable
fun SliderImpl(
    scaleToOffset: (Float) -> Float,
    valueRange: ClosedFloatingPointRange<Float>,
    offsetRange: ClosedFloatingPointRange<Float>,
    valueState: MutableState<Float>,
    value: Float,
) {
    SideEffect(AnimateFloatStep(valueRange, scaleToOffset, value, valueState, offsetRange))
}
