/*
 * A tap toggle between a 3x zoom and a fully reset view, driven by shared scale, fade and shift
 * states.
 */
package app.airesult

import androidx.compose.runtime.MutableState

class ToggleAnimationStateAction(
    private val scaleState: MutableState<Float>,
    private val fadeState: MutableState<Float>,
    private val shiftState: MutableState<Float>,
) : () -> Unit {

    // Resets the zoom when already zoomed in, otherwise zooms in.
    override fun invoke() {
        // The threshold is 2, not 3, so a pinched scale of 2.5 also resets to 1 with fade and
        // shift zeroed, while a scale of 1.5 jumps to 3.
        if (scaleState.value >= 2f) {
            scaleState.value = 1f
            fadeState.value = 0f
            shiftState.value = 0f
        } else {
            scaleState.value = 3f
        }
    }
}
