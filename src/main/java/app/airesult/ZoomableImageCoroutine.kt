/*
 * Turns multi-touch pointer input into zoom, pan and rotation by writing to shared mutable states,
 * as a suspend extension on PointerInputScope. Each gesture starts at an unconsumed first down and
 * processes events until no pointer is still pressed. Pan and rotation accumulate only while the
 * scale stays above 1. Dropping to 1 or below snaps the scale back to 1 and clears the offsets.
 * Nothing happens when zoom is disabled.
 */
package app.airesult

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import app.util3.GeometryUtils
import app.util3.SharedUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZoomableImageCoroutine(
    private val isZoomEnabled: Boolean,
    private val scaleState: MutableState<Float>,
    private val scope: CoroutineScope,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>,
    private val rotationState: MutableState<Float>,
) {

    suspend operator fun PointerInputScope.invoke() {
        if (isZoomEnabled) {
            forEachGesture {
                awaitPointerEventScope {
                    // Gestures whose first down was already consumed by another handler are
                    // ignored.
                    awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Main)
                    do {
                        val event = awaitPointerEvent()
                        // Scaling is multiplicative: a scale of 2 times a pinch ratio of 1.5 gives
                        // 3.
                        scaleState.value *= SharedUtils.computeScaleRatio(event)
                        if (scaleState.value > 1) {
                            scope.launch {
                            }
                            SharedUtils.computeCentroidDelta(event).let {
                                offsetXState.value += GeometryUtils.x(it)
                                offsetYState.value += GeometryUtils.y(it)
                            }
                            rotationState.value += SharedUtils.computeAverageAngle(event)
                            scope.launch {
                            }
                        } else {
                            // For example, a scale of 1 times a ratio of 0.8 gives 0.8, so it
                            // resets to 1; the rotation keeps its accumulated value.
                            scaleState.value = 1f
                            offsetXState.value = 0f
                            offsetYState.value = 0f
                        }
                    } while (event.changes.any { it.pressed })
                }
            }
        }
    }
}
