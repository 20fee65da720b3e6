/*
 * Animates from startValue to targetValue and turns each frame's change into a drag.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.DragScope

internal class SliderAnimateToTargetContinuation(
    val startValue: Float,
    val targetValue: Float,
    val velocity: Float
) {
    suspend operator fun invoke(scope: DragScope) {
        var previousValueDelta = startValue
        Animatable(previousValueDelta).animateTo(targetValue, tickAnimationSpec, velocity) {
            // Drags by the difference between successive animated values.
            val valueDelta = this.value - previousValueDelta
            scope.dragBy(valueDelta)
            // This is updated after dragBy, so the next delta starts from this frame's value. For
            // example, going from 0 to 10 with frames at 3, 7 and 10 drags by 3, 4 and 3.
            previousValueDelta = this.value
        }
    }
}
