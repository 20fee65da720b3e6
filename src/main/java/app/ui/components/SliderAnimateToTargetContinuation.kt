package app.ui.components

import app.util3.b_2
import x.a0_2

internal class SliderAnimateToTargetContinuation(
    val startValue: Float,
    val targetValue: Float,
    val velocity: Float
) {
    suspend operator fun invoke(scope: a0_2) {
        // Seeded with startValue so the first drag is measured from the start; e.g. start 0,
        // values 2 then 5 drag 2 then 3.
        var previousValueDelta = startValue
        b_2.c(previousValueDelta).b(targetValue, tickAnimationSpec, velocity) {
            // Drags by the difference between successive animated values.
            val valueDelta = this.d() - previousValueDelta
            scope.a(valueDelta)
            previousValueDelta = this.d()
        }
    }
}
