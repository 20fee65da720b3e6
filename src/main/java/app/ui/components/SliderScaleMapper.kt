/*
 * Wraps scaleToOffset as a (Float) -> Float, passing the two FloatRef boxes themselves, so each
 * call sees their values at that moment.
 */
package app.ui.components

import kotlin.jvm.internal.Ref

class SliderScaleMapper(
    val valueRange: ClosedFloatingPointRange<Float>,
    val minOffset: Ref.FloatRef,
    val maxOffset: Ref.FloatRef,
) : (Float) -> Float {
    override fun invoke(value: Float): Float =
        scaleToOffset(
            this.valueRange,
            this.minOffset,
            this.maxOffset,
            value,
        )
}
