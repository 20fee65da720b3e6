/*
 * Passes the mapper, both ranges, the mutable value state and the current value to SliderImpl in
 * the same order, adding nothing of its own.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun SliderContent(
    scaleToOffset: (Float) -> Float,
    valueRange: ClosedFloatingPointRange<Float>,
    offsetRange: ClosedFloatingPointRange<Float>,
    valueState: MutableState<Float>,
    value: Float,
) {
    SliderImpl(
        scaleToOffset,
        valueRange,
        offsetRange,
        valueState,
        value,
    )
}
