package app.ui.components

import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.Ref

/**
 * Maps a value of valueRange onto the track between minOffset and maxOffset. Values outside the
 * range land on the nearer end; an empty range maps to minOffset.
 */
internal fun scaleToOffset(
    valueRange: ClosedFloatingPointRange<Float>,
    minOffset: Ref.FloatRef,
    maxOffset: Ref.FloatRef,
    value: Float,
): Float {
    val span = valueRange.endInclusive - valueRange.start
    val fraction = (if (span == 0f) 0f else (value - valueRange.start) / span).coerceIn(0f, 1f)
    return lerp(minOffset.element, maxOffset.element, fraction)
}
