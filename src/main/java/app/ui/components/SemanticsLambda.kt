/*
 * A semantics block for slider-like controls that can be passed wherever a
 * SemanticsPropertyReceiver lambda is expected. Each invocation marks the node disabled unless
 * descendants are merged. It then installs a SetProgress action backed by a SliderValueSnapper.
 */
package app.ui.components

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

class SemanticsLambda(
    val mergeDescendants: Boolean,
    val valueRange: ClosedFloatingPointRange<Float>,
    val steps: Int,
    val progress: Float,
    val onValueChange: (Float) -> Unit,
    val onValueChangeFinished: () -> Unit,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        if (!mergeDescendants) {
            receiver.disabled()
        }
        // A new snapper is built on every invocation, so it captures the current progress along
        // with the same range, steps and callbacks.
        val sliderValueSnapper = SliderValueSnapper(
            valueRange,
            steps,
            progress,
            onValueChange,
            onValueChangeFinished
        )
        // Lets accessibility services set the value directly.
        receiver[SemanticsActions.SetProgress] = AccessibilityAction(null, sliderValueSnapper)
    }
}
