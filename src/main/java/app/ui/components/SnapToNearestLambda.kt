/*
 * Runs when a drag ends: it finds the anchor nearest the current slider value and either launches
 * a settle job or calls the settle callback directly.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Snaps the slider to the nearest anchor value after the user finishes dragging.
 */
internal class SnapToNearestLambda(
    private val valueState: MutableState<Float>,
    private val anchors: List<Float>,
    private val startAnchor: Ref.FloatRef,
    private val endAnchor: Ref.FloatRef,
    private val scope: CoroutineScope,
    private val tutorialState: SliderDraggableState,
    private val onSettled: (() -> Unit)?
) : Lambda<Unit>(1), (Float) -> Unit {
    override fun invoke(dragEndVelocity: Float) {
        val start = valueState.value
        // Each anchor is treated as a fraction between the two endpoints. For example, with
        // endpoints 0 and 100, anchors 0 and 0.5 map to 0 and 50, so a value of 40 snaps to 50. If
        // there are no anchors, the value stays put.
        val snapped = anchors.minByOrNull { anchor ->
            abs(lerp(startAnchor.element, endAnchor.element, anchor) - start)
        }?.let { anchor -> lerp(startAnchor.element, endAnchor.element, anchor) } ?: start
        if (start != snapped) {
            // The drag-end velocity is passed to the job along with both positions.
            scope.launch { SliderGestureEndJob(tutorialState, start, snapped, dragEndVelocity, onSettled)() }
        } else if (!tutorialState.isDragging.value) {
            // When already on an anchor, settling is reported only if no drag is still active.
            onSettled?.invoke()
        }
    }
}
