/*
 * Applies a drag delta to a slider. It adds the delta and any pending velocity to the raw offset
 * and zeroes the velocity. It then clamps a copy of the offset to the track bounds and reports the
 * matching range value through the current onValueChange.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.Ref

public class SliderValueUpdater(
    public final val `$rawOffset$delegate`: MutableState<Float>,
    public final val `$velocity$delegate`: MutableState<Float>,
    public final val `$startBound`: Ref.FloatRef,
    public final val `$endBound`: Ref.FloatRef,
    public final val `$onValueChange$delegate`: State<(Float) -> Unit>,
    public final val `$valueRange`: ClosedFloatingPointRange<Float>
) : (Float) -> Unit {

    public override operator fun invoke(delta: Float) {
        val offset = `$rawOffset$delegate`.value + delta
        // The stored offset stays unclamped, so after dragging past a bound the value moves again
        // only once the offset is back inside.
        `$rawOffset$delegate`.value = `$velocity$delegate`.value + offset
        `$velocity$delegate`.value = 0.0f
        val coercedRaw: Float = `$rawOffset$delegate`.value.coerceIn(`$startBound`.element, `$endBound`.element)
        val callback = `$onValueChange$delegate`.value
        val startBound = `$startBound`.element
        val endBound = `$endBound`.element
        val rangeStart: Float = `$valueRange`.start
        val rangeEnd: Float = `$valueRange`.endInclusive
        val boundsSpan = endBound - startBound
        // Maps the offset inside the track onto the value range.
        callback.invoke(
            lerp(
                rangeStart,
                rangeEnd,
                (if (boundsSpan == 0.0f) 0.0f else (coercedRaw - startBound) / boundsSpan).coerceIn(0.0f, 1.0f)
            )
        )
    }
}
